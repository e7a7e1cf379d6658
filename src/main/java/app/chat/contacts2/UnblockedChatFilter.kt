package app.chat.contacts2

import app.domain.entity.ChatBundle
import io.reactivex.functions.Predicate

/**
 * The chats counterpart of NotBlockedFilter: drops chats deleted on the server, and private chats
 * whose other member is flagged deleted (ChatListLoader sets the flag from the user's contacts; a
 * null flag counts as not deleted). Groups stay even when all other members are deleted.
 */
object UnblockedChatFilter : Predicate<ChatBundle> {

    override fun test(bundle: ChatBundle): Boolean {
        val chat = bundle.chat
        if (chat.isDeleted) return false
        if (chat.isGroup) return true
        return bundle.participantList.none { it.id == chat.otherUserId && it.isDeleted == true }
    }
}
