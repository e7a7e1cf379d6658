/*
 * Wraps a Kotlin function as a Runnable so it can be passed to APIs that take one.
 */
package app.sync.presentation.camera

class InvokeRunnable(val action: () -> Unit) : Runnable {

    override fun run() {
        action.invoke()
    }
}
