package app.contacts.usecase

import s2.b.c0.g
import s2.b.o

class ListToSingleMapper<T, R> : g<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: T): R = o.a(value as List<Any>) as R

    companion object {
        /**
         * Stateless, so one shared instance is cast for every type pair.
         */
        private val instance = ListToSingleMapper<List<Any>, Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T, R> instance(): g<T, R> =
            instance
                    as g<T, R>
    }
}
