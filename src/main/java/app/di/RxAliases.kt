package app.di

import io.reactivex.Flowable
import app.util.rx.applySchedulers as applyRxSchedulers

/** Same as app.util.rx.applySchedulers, for the callers that import it from here. */
fun <T> Flowable<T>.applySchedulers(): Flowable<T> = applyRxSchedulers()
