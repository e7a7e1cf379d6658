/*
 * RxJava consumer that ignores each item and passes true to onLoading.
 */
package app.ui.util

import io.reactivex.functions.Consumer

class LoadingShowConsumer<T>(private val onLoading: (Boolean) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        onLoading(true)
    }
}
