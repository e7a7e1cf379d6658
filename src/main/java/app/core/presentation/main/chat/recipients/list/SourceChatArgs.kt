package app.core.presentation.main.chat.recipients.list

/** The forward screen for the messages of a source chat. */
typealias SourceChatArgs = app.chat.recipient.list.RecipientsFragment.Screen
