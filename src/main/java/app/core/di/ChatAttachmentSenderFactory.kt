package app.core.di

import app.chat.contacts2.ChatAttachmentSender
import app.data.local.LocalStorage

// Builds the chat attachment sender from the resolved local storage.
class ChatAttachmentSenderFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ChatAttachmentSender {
    /**
     * Each call builds a new sender from local storage alone; the cast throws on null.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ChatAttachmentSender =
        ChatAttachmentSender(scope.get<LocalStorage>())
}
