package app.ui.util

object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        // Hands the throwable to a3.a.a_2.d.b; nothing is rethrown here.
        a3.a.a_2.d.b(throwable)
    }
}
