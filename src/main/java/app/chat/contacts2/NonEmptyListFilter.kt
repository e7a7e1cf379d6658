package app.chat.contacts2

class NonEmptyListFilter<T> : io.reactivex.functions.Predicate<T> {

    /**
     * Passes only non-empty lists; a value that is not a List throws ClassCastException.
     */
    override fun test(t: T): Boolean = (t as List<*>).isNotEmpty()

    companion object {
        private val instance =
            NonEmptyListFilter<List<Any>>()

        fun <T> instance(): io.reactivex.functions.Predicate<List<T>> {
            // safe to cast since we return a filter that cares only about list size
            @Suppress("UNCHECKED_CAST")
            return instance as io.reactivex.functions.Predicate<List<T>>
        }
    }
}
