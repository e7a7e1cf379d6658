/*
 * Maps a typing signal to the ids of the typing users other than the current user, whose id is
 * read from the auth manager on each call.
 */
package app.chat.contacts2

import app.domain.entity.TypingSignalDomainEntity
import io.reactivex.functions.Function

class ParticipantFilter(private val userSource: ChatListDependencies) : Function<TypingSignalDomainEntity, List<String>> {
    override fun apply(it: TypingSignalDomainEntity): List<String> {
        return it.typingUsers.filter { user ->
            user != this@ParticipantFilter.userSource.authManager.getUserIdOrEmpty()
        }
    }

}
