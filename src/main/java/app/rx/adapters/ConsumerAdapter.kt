/*
 * Adapts a Kotlin function to an RxJava Consumer and discards the function's result.
 */
package app.rx.adapters

import io.reactivex.functions.Consumer

class ConsumerAdapter(private val function:  (Any?)->Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
