/*
 * Reactive predicate that passes a list only when it holds at least one element.
 */
package app.chat.handlers

import io.reactivex.functions.Predicate

object NonEmptyListPredicate : Predicate<List<*>> {

    override fun test(list: List<*>): Boolean = list.isNotEmpty()
}
