package app.chat.handlers

/** No-op `() -> Unit` action. */
object NoOpAction : () -> Unit {
    /**
     * The body is empty, so invoking this has no effect.
     */
    override fun invoke() {}
}
