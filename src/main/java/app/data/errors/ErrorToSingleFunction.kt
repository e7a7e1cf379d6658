/*
 * Does the same translation for Single streams, so the caught Throwable becomes a failed Single of
 * type R.
 */
package app.data.errors

import io.reactivex.Single
import io.reactivex.functions.Function

class ErrorToSingleFunction<R>(
        private val handler: ErrorHandler
) : Function<Throwable, Single<R>> {
    override fun apply(t: Throwable): Single<R> {
        return Single.error(handler.mapper.mapError(t))
    }
}
