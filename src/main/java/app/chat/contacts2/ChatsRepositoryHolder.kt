package app.chat.contacts2

import app.data.local.LocalStorage

/** The chats store as the chat list's status updates and user-chat lookups reach it. */
class ChatsRepositoryHolder(val chatsRepo: LocalStorage)
