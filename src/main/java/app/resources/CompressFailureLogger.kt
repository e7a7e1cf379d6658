/*
 * Logs a failed compression with its stack trace under the COMPRESS tag.
 */
package app.resources

import android.util.Log
import io.reactivex.functions.Consumer

internal object CompressFailureLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.e("COMPRESS", "compress failed", throwable)
    }
}
