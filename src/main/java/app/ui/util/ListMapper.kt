/*
 * RxJava function that maps every list element with the given transform into a new list.
 */
package app.ui.util

import io.reactivex.functions.Function

class ListMapper<T, R>(private val transform: (T) -> R) : Function<List<T>, List<R>> {
    override fun apply(t: List<T>): List<R> {
        return t.map(transform)
    }
}
