/*
 * A View click callback that passes the owner ChatFragment to one of two ChatFragment functions,
 * chosen by type.
 */
package com.evterex.presentation.main.chat

import android.view.View

internal class ChatFragmentClickHandler(
    private val type: Int,
    private val owner: Any
) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        when (type) {
            // Type 0 calls updateSelectionActions, type 1 calls refreshSelectedMessages, and any
            // other type throws NullPointerException.
            0 -> ChatFragment.updateSelectionActions(owner as ChatFragment)
            1 -> ChatFragment.refreshSelectedMessages(owner as ChatFragment)
            else -> throw NullPointerException()
        }
    }

}
