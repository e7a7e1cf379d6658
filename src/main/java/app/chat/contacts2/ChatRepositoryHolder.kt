package app.chat.contacts2

import app.data.local.LocalStorage

/**
 * Exposes the local store so ChatLoadMapper can reach editChat.
 */
class ChatRepositoryHolder(
    val repository: LocalStorage
)
