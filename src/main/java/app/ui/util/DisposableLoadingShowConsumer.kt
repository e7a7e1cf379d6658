/*
 * RxJava consumer that ignores each item and calls the callback with true.
 */
package app.ui.util

import io.reactivex.functions.Consumer

class DisposableLoadingShowConsumer<T>(private val callback: (Boolean) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        callback(true)
    }
}
