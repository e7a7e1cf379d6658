/*
 * RxJava predicate that lets a list through only when it has at least one item.
 */
package app.chat.handlers

import io.reactivex.functions.Predicate

// Drops empty lists.
object NonEmptyListFilter2 : Predicate<List<Any>> {
    override fun test(items: List<Any>): Boolean = items.isNotEmpty()
}
