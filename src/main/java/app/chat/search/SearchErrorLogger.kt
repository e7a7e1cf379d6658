package app.chat.search

internal object SearchErrorLogger : (Throwable) -> Unit {

    /**
     * Passes search failures to a3.a.a_2.d.b without rethrowing.
     */
    override fun invoke(error: Throwable) {
        a3.a.a_2.d.b(error)
    }

}
