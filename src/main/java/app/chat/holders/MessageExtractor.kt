/*
 * Maps a position and progress pair to its progress, dropping the position.
 */
package app.chat.holders

import app.chat.upload.LoadProgress
import io.reactivex.functions.Function

object MessageExtractor : Function<Pair<Int, LoadProgress>, LoadProgress> {
    override fun apply(t: Pair<Int, LoadProgress>) = t.second
}
