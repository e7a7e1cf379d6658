package app.trim.listener

import android.net.Uri

/**
 * onTrim reports the output location with the kept range in milliseconds.
 */
interface TrimListener {

    fun onStart()
    fun onTrim(uri: Uri, path: String, fileName: String,  startTimeMs: Long, endTimeMs: Long)
    fun onFail(message: String)
    fun onDone()
}
