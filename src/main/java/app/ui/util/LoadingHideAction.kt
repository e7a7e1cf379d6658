/*
 * RxJava action that calls the callback with false each time it runs.
 */
package app.ui.util

import io.reactivex.functions.Action

class LoadingHideAction(private val callback: (Boolean) -> Unit) : Action {
    override fun run() {
        callback(false)
    }
}
