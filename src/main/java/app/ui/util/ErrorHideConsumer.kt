/*
 * RxJava consumer that ignores each item and calls the callback with false.
 */
package app.ui.util

import io.reactivex.functions.Consumer

class ErrorHideConsumer(private val callback: (Boolean) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        callback(false)
    }
}
