package app.chat.contacts2

class NonEmptyListFilter<T> : s2.b.c0.i<T> {

    /**
     * Passes only non-empty lists; a value that is not a List throws ClassCastException.
     */
    override fun a(t: T): Boolean = (t as List<*>).isNotEmpty()

    companion object {
        private val instance =
            NonEmptyListFilter<List<Any>>()

        fun <T> instance(): s2.b.c0.i<List<T>> {
            // safe to cast since we return a filter that cares only about list size
            @Suppress("UNCHECKED_CAST")
            return instance as s2.b.c0.i<List<T>>
        }
    }
}
