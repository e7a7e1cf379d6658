package app.util.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData as publisherToLiveData
import io.reactivex.Flowable

/** The flowable as LiveData (LiveDataReactiveStreams): subscribed while the LiveData is active. */
fun <T> Flowable<T>.toLiveData(): LiveData<T> = publisherToLiveData()
