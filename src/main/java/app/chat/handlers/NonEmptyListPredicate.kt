package app.chat.handlers

import s2.b.c0.i

object NonEmptyListPredicate : i<List<*>> {

    /**
     * True only for lists with at least one element, whatever the element type.
     */
    override fun a(list: List<*>): Boolean = list.isNotEmpty()
}
