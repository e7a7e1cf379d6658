/*
 * RxJava Function that turns a List into an Observable emitting each element in order.
 */
package app.contacts.usecase

import io.reactivex.functions.Function
import io.reactivex.Observable

class ListToSingleMapper<T, R> : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(value: T): R = Observable.fromIterable(value as List<Any>) as R

    companion object {
        /**
         * One instance is shared for every type pair because apply keeps no state; the cast only
         * relabels the generics.
         */
        private val instance = ListToSingleMapper<List<Any>, Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T, R> instance(): Function<T, R> =
            instance
                    as Function<T, R>
    }
}
