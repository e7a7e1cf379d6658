/*
 * Rx predicate that passes only lists with at least one element.
 */
package app.chat.handlers

import io.reactivex.functions.Predicate

object NonEmptyListFilter : Predicate<List<*>> {

  override fun test(list: List<*>) = list.isNotEmpty()
}
