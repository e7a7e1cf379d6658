package app.chat.contacts2

import app.domain.entity.ChatBundle
import app.domain.entity.UserDomainEntity
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Gives each emitted chat list its participants' names from the user's contacts, again whenever
 * the contacts change.
 */
class ChatListLoader(val dependencies: ChatDependencies) : Function<List<ChatBundle>, Flowable<List<ChatBundle>>> {

    override fun apply(chats: List<ChatBundle>): Flowable<List<ChatBundle>> =
        dependencies.contactsRepository.observeUsers().map(ContactsChatMapper<List<UserDomainEntity>, List<ChatBundle>>(this, chats))
}
