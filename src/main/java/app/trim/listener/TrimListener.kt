package app.trim.listener

import android.net.Uri

/**
 * onTrim reports the output file, its thumbnail, its size in bytes and the video duration in milliseconds.
 */
interface TrimListener {

    fun onCancel()
    fun onTrim(uri: Uri, path: String, thumbPath: String, fileSize: Long, videoDuration: Long)
    fun onFail(message: String)
    fun onTrimStarted()
}
