package app.core.di

import app.chat.contacts2.ChatAttachmentSender
import app.data.local.LocalStorage

// Builds the chat attachment sender from the resolved local storage.
class ChatAttachmentSenderFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ChatAttachmentSender {
    /**
     * Each call builds a new sender from local storage alone; the cast throws on null.
     */
    override fun invoke(p: f0.a.a.e.a_2): ChatAttachmentSender =
        ChatAttachmentSender(scope.f.a.a(f0.a.a.a.g("", LocalStorage::class, null, f0.a.a.e.b.b)) as LocalStorage)
}
