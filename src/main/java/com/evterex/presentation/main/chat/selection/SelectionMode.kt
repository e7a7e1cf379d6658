package com.evterex.presentation.main.chat.selection

import app.chat.message.MessageActionState

/** Named selection modes of the chat screen. */
object SelectionMode {
    @JvmStatic
    fun disabled(): MessageActionState = MessageActionState.createDefault()
}
