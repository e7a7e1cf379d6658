package app.chat

/** The group being created (members, name, description, photo), shared by its two steps. */
internal typealias GroupChatUsersSharedViewModel = app.chat.handlers.ChatInputViewModel
