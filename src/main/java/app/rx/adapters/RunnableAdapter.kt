/*
 * Adapts a Kotlin lambda to an RxJava Action and discards the lambda's result.
 */
package app.rx.adapters

import io.reactivex.functions.Action

class RunnableAdapter(private val action:  () -> Any?) : Action {
    override fun run() {
        action()
    }
}
