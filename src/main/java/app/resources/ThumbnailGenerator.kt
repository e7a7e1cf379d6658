/*
 * Copies srcFile to video_<id>.mp4 in the destination folder, takes a MINI_KIND frame from that
 * copy and saves it as thumb_<id>.jpg. It returns both paths as a VideoThumbInfo.
 */
package app.resources

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import com.jallaza.videotrim.VideoTrimmer
import io.reactivex.functions.Function
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

internal class ThumbnailGenerator(private val trimmer: VideoTrimmer, private val srcFile: File) :
        Function<File, VideoTrimmer.VideoThumbInfo> {
    override fun apply(trimmedFile: File): VideoTrimmer.VideoThumbInfo {
        val dest = trimmer.destinationPath + "video_" + VideoTrimmer.getMessageId(trimmer) + ".mp4"
        val outFile = File(dest)
        if (!outFile.parentFile.exists()) {
            outFile.parentFile.mkdirs()
        }
        val parent = outFile.parentFile
        if (!parent.exists()) {
            outFile.parentFile.mkdirs()
        }
        if (!outFile.exists()) {
            outFile.createNewFile()
        }
        // Both channels start null, so the finally block closes only the ones that were opened.
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        try {
            inChannel = FileInputStream(srcFile).channel
            outChannel = FileOutputStream(outFile).channel
            // FileOutputStream has already emptied the target, so transferFrom writes all
            // inChannel.size() bytes from position 0.
            outChannel.transferFrom(inChannel, 0, inChannel.size())
        } finally {
            inChannel?.close()
            outChannel?.close()
        }
        // createVideoThumbnail returns null when it cannot read a frame, and the thumbnail file is
        // then left empty.
        val bitmap = ThumbnailUtils.createVideoThumbnail(dest, MediaStore.Video.Thumbnails.MINI_KIND)
        val thumbName = "thumb_" + VideoTrimmer.getMessageId(trimmer) + ".jpg"
        val thumbPath = "${trimmer.destinationPath}$thumbName"
        try {
            File(thumbPath).also {
                it.parentFile.mkdirs()
            }.outputStream().use {
                // JPEG quality 50 of 100 trades detail for a smaller file.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 50, it)
            }
        } finally {
            // The bitmap is recycled even if writing fails, so its pixel memory is freed.
            bitmap?.recycle()
        }
        return VideoTrimmer.VideoThumbInfo(outFile, thumbPath)
    }
}
