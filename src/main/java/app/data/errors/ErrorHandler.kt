/*
 * Wraps Completable and Single streams so that any error they raise is translated by the
 * ErrorMapper, then applies the shared scheduler setup.
 */
package app.data.errors

import app.network.ErrorMapper
import io.reactivex.Completable
import io.reactivex.Single
import app.util.rx.applySchedulers

/** Replaces stream errors with the ones produced by [mapper]. */
open class ErrorHandler(
        val mapper: ErrorMapper
) {
    /**
     * Mapping is attached before applySchedulers, so the scheduler setup wraps the already
     * translated stream.
     */
    fun mapErrorCompletable(completable: Completable): Completable =
            completable.onErrorResumeNext(ErrorToCompletableFunction(this))
                    .applySchedulers()

    fun <R> mapErrorSingle(single: Single<R>): Single<R> =
            single.onErrorResumeNext(ErrorToSingleFunction<R>(this))
                    .applySchedulers()
}
