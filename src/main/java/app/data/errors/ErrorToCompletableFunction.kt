/*
 * Used by onErrorResumeNext to turn a caught Throwable into a failed Completable that carries the
 * mapper's translated error.
 */
package app.data.errors

import io.reactivex.Completable
import io.reactivex.functions.Function

class ErrorToCompletableFunction(
        private val handler: ErrorHandler
) : Function<Throwable, Completable> {
    override fun apply(t: Throwable): Completable {
        return Completable.error(handler.mapper.mapError(t))
    }
}
