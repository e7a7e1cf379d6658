/*
 * Trims srcFile to the startMs–endMs window, writes the result to video_<id>_trimmed.mp4 in the
 * destination folder and returns that file.
 */
package app.resources

import app.util.Utils
import com.jallaza.videotrim.VideoTrimmer
import io.reactivex.functions.Function
import java.io.File

internal class VideoTrimFunction(
        private val trimmer: VideoTrimmer,
        private val srcFile: File,
        private val startMs: Long,
        private val endMs: Long
) :
        Function<File, File> {
    override fun apply(compressedFile: File): File {
        // The _trimmed suffix keeps this output apart from the _compressed file and the final
        // video_<id>.mp4 copy for the same message id.
        val out = trimmer.destinationPath + "video_" + VideoTrimmer.getMessageId(trimmer) + "_trimmed.mp4"
        val file = File(out)
        // the destination folder may not exist yet (first video ever)
        file.parentFile?.mkdirs()
        Utils.removeFileById(file)
        VideoTrimmer.getTrimProcessorOf(trimmer).trim(srcFile, file, startMs, endMs)
        return file
    }
}
