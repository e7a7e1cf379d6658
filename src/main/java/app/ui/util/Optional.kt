package app.ui.util

class Optional<T>(val value: T?) {
    val isPresent: Boolean
        get() = value != null

    companion object {
        /**
         * Empty instance.
         */
        fun <T> empty() = Optional<T>(null)

        /**
         * Create an instance holding the value, or an empty one if the value is null.
         *
         * @param value the initial reference.
         */
        fun <T> of(value: T?): Optional<T> = when (value) {
            // Null is never wrapped, so isPresent always matches whether value is set.
            null -> empty<T>()
            else -> Optional(value)
        }
    }

    /**
     * Map the value to another instance, or to an empty one if there is no value.
     */
    fun <R> map(action: (T) -> R?): Optional<R?> {
        // action never runs on an empty instance; a null result from action also yields an empty
        // one.
        return when (value) {
            null -> empty()
            else -> of(action(value))
        }
    }
}
