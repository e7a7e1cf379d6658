package app.chat.handlers

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Sets [value] at once on the main thread and posts it from any other, so the chat's handlers can
 * update LiveData from Rx callbacks on either.
 */
fun <T> MutableLiveData<T>.putData(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}
