/*
 * Passes a compression error to the single's emitter, or to Utils.onError when tryOnError returns
 * false because the emitter no longer accepts it.
 */
package app.resources

import app.util.Utils
import io.reactivex.SingleEmitter
import java.io.File

internal class CompressErrorHandler(private val emitter: SingleEmitter<File>) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (!emitter.tryOnError(error)) {
            Utils.onError(error)
        }
    }
}
