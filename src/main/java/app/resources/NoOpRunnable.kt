/*
 * A Runnable that does nothing, for posts that need some task.
 */
package app.resources

internal object NoOpRunnable : Runnable {
    override fun run() {
        // no-op
    }
}
