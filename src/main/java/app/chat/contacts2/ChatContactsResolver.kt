package app.chat.contacts2

import app.domain.entity.ChatBundle
import io.reactivex.functions.Function

/**
 * Names a private chat after the other member as the user's contacts know them (the contactName
 * ChatListLoader set), so the chat reads like that contact elsewhere. Groups, and private chats
 * whose other member has no contact name, pass unchanged.
 */
class ChatContactsResolver(private val dependencies: ChatDependencies) : Function<ChatBundle, ChatBundle> {

    override fun apply(bundle: ChatBundle): ChatBundle {
        val chat = bundle.chat
        if (chat.isGroup) return bundle
        // otherUserId is stored with the chat; without it, the first member who is not the current
        // user is taken.
        val currentUserId = dependencies.authManager.getUserIdOrEmpty()
        val other = bundle.participantList.firstOrNull { it.id == chat.otherUserId }
            ?: bundle.participantList.firstOrNull { it.id != currentUserId }
        val contactName = other?.contactName
        if (contactName.isNullOrEmpty() || contactName == chat.name) return bundle
        return ChatBundle(chat.copy(name = contactName), bundle.messagesList, bundle.participantList, bundle.unread)
    }
}
