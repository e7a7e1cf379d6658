/*
 * Consumer that writes each received user, as a one-element list, into the repository's contacts
 * local data source.
 */
package app.chat.repository

import app.domain.entity.UserDomainEntity
import io.reactivex.functions.Consumer

class UserCacheConsumer(private val services: ChatRepository) :
    Consumer<UserDomainEntity> {
    override fun accept(t: UserDomainEntity) {
        services
            .contactsLocalDataSource
            .insertUsers(listOf(t))
    }
}
