package app.chat.handlers

/** Empty `() -> Unit` action. */
object EmptyAction2 : () -> Unit {
    /**
     * The body is empty, so invoking this has no side effects.
     */
    override fun invoke() {}
}
