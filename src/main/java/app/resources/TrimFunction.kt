/*
 * Maps a trimmed file to VideoTrimmer.prepareThumbnail's result, typed as Any for the next stage.
 */
package app.resources

import com.jallaza.videotrim.VideoTrimmer
import io.reactivex.functions.Function
import java.io.File

internal class TrimFunction(private val trimmer: VideoTrimmer) : Function<File, Any> {
    override fun apply(trimmedFile: File): Any {
        return VideoTrimmer.prepareThumbnail(trimmer, trimmedFile)
    }
}
