package app.chat.handlers

// Does nothing.
object NoOpAction3 : () -> Unit {
    /**
     * Calling it has no effect and never throws.
     */
    override fun invoke() {}
}
