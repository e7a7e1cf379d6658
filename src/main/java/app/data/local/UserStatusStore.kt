package app.data.local

import app.chat.payload.UserStatusesPayloadRemote
import app.domain.entity.UserStatusDomainEntity
import s2.b.b
import s2.b.h

interface UserStatusStore {
    fun observeUserStatus(id: String): h<UserStatusDomainEntity>
    fun deleteStatus(userStatusesPayloadRemote: UserStatusesPayloadRemote): b
    fun deleteUserStatuses(chatIds: List<String>): b
    /**
     * Takes a list of ids but each emission carries one status entity.
     */
    fun observeUserStatuses(chatIds: List<String>): h<UserStatusDomainEntity>
}
