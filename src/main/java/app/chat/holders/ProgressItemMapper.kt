/*
 * Rx mapper that drops the adapter position from the pair and keeps only the LoadProgress.
 */
package app.chat.holders

import app.chat.upload.LoadProgress
import io.reactivex.functions.Function

object ProgressItemMapper : Function<Pair<Int, LoadProgress>, LoadProgress> {
    override fun apply(it: Pair<Int, LoadProgress>): LoadProgress = it.second
}
