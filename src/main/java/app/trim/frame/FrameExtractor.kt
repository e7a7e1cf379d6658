/*
 * Turns a video Uri into evenly spaced square thumbnails for a timeline, usable as an RxJava
 * mapping function; the retriever is released whether extraction succeeds or throws.
 */
package app.trim.frame

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.jallaza.videotrim.view.TimelineView
import kotlin.math.ceil
import io.reactivex.functions.Function

/**
 * Extracts frames from the video and returns them as bitmaps scaled to the view's frame size.
 */
class FrameExtractor(private val view: TimelineView, private val frameCount: Int) :
    Function<Uri, List<Bitmap>> {

    override fun apply(uri: Uri): List<Bitmap> {
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(view.context, uri)

        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val duration = durationStr.toIntOrNull() ?: throw Throwable("Can't get video duration")

        val durationUs = duration.toLong() * 1000
        val parts = view.frameHeight

        val result = ArrayList<Bitmap>()
        // The frame count is frameCount divided by frameHeight, rounded up: 100 and 40 give 3
        // frames, taken at 0, one third and two thirds of the duration in microseconds.
        val step = ceil(frameCount / parts.toDouble()).toInt()
        val partDuration = durationUs.toLong() / step

        for (index in 0 until step) {
            val bitmap =
                retriever.getFrameAtTime(partDuration * index, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)

            // Frames the retriever cannot produce are skipped, so fewer than step bitmaps may be
            // returned.
            if (bitmap != null) {
                try {
                    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, parts, parts, false)
                    result.add(scaledBitmap)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        return result.toList()
        } finally {
            retriever.release()
        }
    }

}
