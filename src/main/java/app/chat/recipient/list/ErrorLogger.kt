package app.chat.recipient.list

/**
 * Error callback in this package; the throwable goes to a3.a.a_2.d.b unchanged.
 */
internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a3.a.a_2.d.b(error)
    }
}
