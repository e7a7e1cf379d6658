/*
 * Receives trimming events for TrimActivity, switching its loading indicator and finishing the
 * activity after each outcome. When a trim finishes, it writes a JPEG thumbnail of the trimmed
 * video into the cache folder, named after messageId. It then sets RESULT_OK with the video path,
 * thumbnail path, length, size and message id as extras. If any step of writing the thumbnail or
 * building the result throws, setResult is skipped and only a log line records the failure.
 */
package app.video.trim

import app.trim.listener.TrimListener
import app.util.StorageUtils
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.evterex.presentation.common.videotrim.TrimActivity
import timber.log.Timber
import java.io.File
import app.util.showToast

class VideoTrimCallback(private val activity: TrimActivity,
                        private val messageId: String) : TrimListener {

    override fun onCancel() {
        Log.i("TRIM", "Trim canceled")
        activity.setLoadingVisible(false)
        activity.finish()
    }

    override fun onTrimStarted() {
        Log.i("TRIM", "Trim started")
        activity.setLoadingVisible(true)
    }

    override fun onTrim(uri: Uri, videoPath: String, thumbPath: String,
                        fileSize: Long, videoLength: Long) {
        Timber.i("uri= $uri\ndst= $videoPath\ndstThumb= $thumbPath\n" + "" +
                "fileSize KB= $fileSize\nvideoLength(microSec)= $videoLength")
        // The thumbnail is taken from uri.path at MINI_KIND size, so the Uri must point at a local
        // file.
        val thumbnail = ThumbnailUtils.createVideoThumbnail(uri.path, MediaStore.Images.Thumbnails.MINI_KIND)

        try {
            val thumbnailPath = "${StorageUtils.getCacheFolder()}thumb_${messageId}.jpg"
            val f = File(thumbnailPath)
            f.parentFile.mkdirs() // create all dirs in path if need
            // The inner catch recycles the bitmap when writing fails and rethrows the error. The
            // outer catch then logs it and the RESULT_OK result is never set.
            try {
                f.outputStream().use {
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
            } catch (t: Throwable) {
                // free the thumbnail before the failure is reported below
                thumbnail?.recycle()
                throw t
            }
            thumbnail.recycle()

            val result = Intent().apply {
                putExtra("EXTRA_RESULT_IS_PHOTO", false)
                putExtra("EXTRA_RESULT_VIDEO_PATH", uri.path)
                putExtra("EXTRA_RESULT_THUMBNAIL_PATH", thumbnailPath)
                putExtra("EXTRA_RESULT_VIDEO_FILE_DURATION_MSEC", videoLength)
                putExtra("EXTRA_RESULT_VIDEO_FILE_SIZE_BYTES", fileSize)
                putExtra("EXTRA_RESULT_MESSAGE_ID", messageId)
            }
            activity.setResult(Activity.RESULT_OK, result)

        } catch (e: Exception) {
            Timber.tag("TRIM").e(e, "Can't save video thumbnail")
        }

        // Reached after success and after a thumbnail failure alike, so the activity always hides
        // the loader and closes.
        activity.setLoadingVisible(false)
        activity.finish()
    }

    override fun onFail(message: String) {
        activity.showToast(message)
        activity.setLoadingVisible(false)
        activity.finish()
    }
}
