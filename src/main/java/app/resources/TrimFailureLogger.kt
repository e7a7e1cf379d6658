/*
 * Logs a failed trim with its stack trace under the TRIMM tag.
 */
package app.resources

import android.util.Log
import io.reactivex.functions.Consumer

internal object TrimFailureLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("TRIMM", "trim failed", throwable)
    }
}
