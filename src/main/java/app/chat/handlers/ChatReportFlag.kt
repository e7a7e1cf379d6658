package app.chat.handlers

import app.domain.entity.ChatEntity

/**
 * Whether the chat was reported, as ChatFilter reads it. Neither the chats table nor the server's chat
 * payload carries a report flag, and nothing in the app reports a chat, so no chat is reported.
 */
val ChatEntity.isReported: Boolean
    get() = false
