package app.domain.usecase.chat

// The group details use cases under their use-case names.

/** The chats store with the contacts and users stores. */
typealias GetChatsUseCase = app.chat.contacts2.ChatDependencies

/** Ensures the chat exists, then applies its mute setting. */
typealias SetChatSettingsUseCase = app.chat.contacts2.ChatLoader

/** The chats store, for leaving a chat. */
typealias LeaveChatUseCase = app.chat.contacts2.ChatsRepositoryHolder

/** Online statuses of the participants. */
typealias UserStatusInteractor = app.chat.contacts2.ParticipantsUseCase
