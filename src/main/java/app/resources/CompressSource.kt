package app.resources

import com.jallaza.videotrim.VideoTrimmer
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/**
 * Compresses srcFile into video_<messageId>_compressed.mp4 and emits that file or the error.
 */
internal class CompressSource(private val trimmer: VideoTrimmer, private val srcFile: File) : SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
        // destinationPath is joined without a separator, so it must end with one.
        val out = trimmer.destinationPath + "video_" + VideoTrimmer.getMessageId(trimmer) + "_compressed.mp4"
        // the destination folder may not exist yet when the clip needed no trim
        File(out).parentFile?.mkdirs()
        val processor = VideoTrimmer.getCompressProcessorOf(trimmer)
        // the progress callback only posts a no-op to the view
        processor.compress(srcFile.absolutePath, out, EmptyCallback, {
            trimmer.post(NoOpRunnable)
        }, CompressErrorHandler(emitter), CompressSuccessHandler(emitter))
    }
}
