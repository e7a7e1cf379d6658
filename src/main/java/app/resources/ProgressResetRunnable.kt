package app.resources

/**
 * Calls the trim listener's onTrimStarted; runs from the trimmer's post queue.
 */
internal class ProgressResetRunnable(private val owner: ProcessingStartConsumer) : Runnable {
    override fun run() {
        owner.trimmer.trimListener.onTrimStarted()
    }
}
