/*
 * Logs a processing failure and passes the exception's message to the trim listener, which prints
 * "null" when there is no message.
 */
package app.resources

import android.util.Log
import com.jallaza.videotrim.VideoTrimmer

internal class TrimErrorHandler(private val trimmer: VideoTrimmer) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Log.e("VIDEO-PROCESS", "Can't process video", it)
        val msg = "Something went wrong, reason: ${it.message}"
        trimmer.trimListener.onFail(msg)
    }
}
