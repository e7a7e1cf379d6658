package app.chat.handlers

/** No-op `() -> Unit` action. */
object UnitAction : () -> Unit {
    /**
     * Returns Unit directly, so calling this has no side effects.
     */
    override fun invoke() = Unit
}
