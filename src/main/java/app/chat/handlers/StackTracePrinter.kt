package app.chat.handlers

// Prints errors to the console.
object StackTracePrinter : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Prints to standard error only; the error is not rethrown.
        error.printStackTrace()
    }
}
