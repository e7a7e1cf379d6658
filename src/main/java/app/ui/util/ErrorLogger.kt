package app.ui.util

object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Hands the throwable to timber.log.Timber.e; nothing is rethrown here.
        timber.log.Timber.e(throwable)
    }
}
