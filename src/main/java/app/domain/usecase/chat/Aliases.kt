package app.domain.usecase.chat

// The group details use cases under their use-case names.

/** The chats store with the contacts and users stores. */
typealias GetChatsUseCase = app.chat.contacts2.ChatDependencies

/** The chats store, for leaving a chat. */
typealias LeaveChatUseCase = app.chat.contacts2.ChatsRepositoryHolder
