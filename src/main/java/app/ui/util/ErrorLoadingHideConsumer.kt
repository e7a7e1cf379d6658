/*
 * RxJava consumer that discards whatever it receives and passes false to the callback.
 */
package app.ui.util

import io.reactivex.functions.Consumer

class ErrorLoadingHideConsumer(private val callback: (Boolean) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        callback(false)
    }
}
