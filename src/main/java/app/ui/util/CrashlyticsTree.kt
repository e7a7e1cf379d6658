/*
 * A Timber tree that sends messages at or above minLevel, ERROR by default, to the Crashlytics log
 * and also records any attached throwable as a non-fatal exception.
 */
package app.ui.util

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree(private val minLevel: Int = Log.ERROR) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= minLevel) {
            Crashlytics.log(priority, tag, message)

            if (t != null) {
                Crashlytics.logException(t)
            }
        }
    }
}
