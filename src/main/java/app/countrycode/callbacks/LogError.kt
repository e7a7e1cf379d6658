package app.countrycode.callbacks

/**
 * Only passes the throwable to a3.a.a_2.d.b; nothing is shown to the user.
 */
class LogError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        a3.a.a_2.d.b(it)
    }
}
