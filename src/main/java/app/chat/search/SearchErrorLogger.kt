package app.chat.search

internal object SearchErrorLogger : (Throwable) -> Unit {

    /**
     * Passes search failures to timber.log.Timber.e without rethrowing.
     */
    override fun invoke(error: Throwable) {
        timber.log.Timber.e(error)
    }

}
