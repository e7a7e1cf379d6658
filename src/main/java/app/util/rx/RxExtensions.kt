@file:JvmName("RxExtensions")

package app.util.rx

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

// The work runs on the io scheduler and its results arrive on the main thread.

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applySchedulers(): Flowable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applySchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Completable.applySchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

// progress(true) when the work is subscribed, progress(false) once it ends, fails or is disposed.

fun <T> Single<T>.withProgress(progress: (Boolean) -> Unit): Single<T> =
    doOnSubscribe { progress(true) }.doFinally { progress(false) }

fun Completable.withProgress(progress: (Boolean) -> Unit): Completable =
    doOnSubscribe { progress(true) }.doFinally { progress(false) }

fun <T> Observable<T>.withProgress(progress: (Boolean) -> Unit): Observable<T> =
    doOnSubscribe { progress(true) }.doFinally { progress(false) }

// Subscriptions whose errors are only logged.

fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { Timber.e(it) })

fun <T> Flowable<T>.subscribeOnNext(onNext: (T) -> Unit): Disposable =
    subscribe({ onNext(it) }, { Timber.e(it) })

fun Completable.subscribeSafely(): Disposable = subscribe({}, { Timber.e(it) })

fun <T> Single<T>.subscribeSafely(): Disposable = subscribe({}, { Timber.e(it) })

fun <T> Observable<T>.subscribeSafely(): Disposable = subscribe({}, { Timber.e(it) })

/**
 * LiveData fed by the stream while it has active observers: subscribed when the first observer
 * becomes active, disposed when the last one goes. Errors are logged and end the feed.
 */
fun <T> Observable<T>.toLiveData(): LiveData<T> = object : LiveData<T>() {
    private var disposable: Disposable? = null

    override fun onActive() {
        disposable = this@toLiveData.subscribe({ postValue(it) }, { Timber.e(it) })
    }

    override fun onInactive() {
        disposable?.dispose()
        disposable = null
    }
}
