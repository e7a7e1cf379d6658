package app.chat.holders

import app.chat.model.ChatMessage

/** A tap on a message row: the message and the row's adapter position. */
typealias OnChatMessageClick = (ChatMessage, Int) -> Unit

/** A long press on a message row: the message and the row's adapter position. */
typealias OnChatMessageLongClick = (ChatMessage, Int) -> Unit
