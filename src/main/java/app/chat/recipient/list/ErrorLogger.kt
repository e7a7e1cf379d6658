package app.chat.recipient.list

/**
 * Error callback in this package; the throwable goes to timber.log.Timber.e unchanged.
 */
internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        timber.log.Timber.e(error)
    }
}
