/*
 * RxJava consumer that ignores each item and passes false to the callback.
 */
package app.ui.util

import io.reactivex.functions.Consumer

class LoadingHideConsumer<T>(private val callback: (Boolean) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        callback(false)
    }
}
