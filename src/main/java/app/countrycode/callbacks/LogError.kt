package app.countrycode.callbacks

/**
 * Only passes the throwable to timber.log.Timber.e; nothing is shown to the user.
 */
class LogError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        timber.log.Timber.e(it)
    }
}
