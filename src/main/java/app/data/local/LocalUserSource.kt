package app.data.local

import androidx.lifecycle.LiveData
import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.RemoveUserFromChatPayload
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import s2.b.b
import s2.b.h
import s2.b.u

interface LocalUserSource {
    /**
     * LiveData variant for UI observers; streamUsers gives the same list through h.
     */
    fun observeUsers(filter: String): LiveData<List<UserDomainEntity>>
    fun updateContacts(userId: String, flag: List<ParticipantDomainEntity>): b
    fun addContactIds(type: String, contactIds: List<String>): b
    fun deleteUser(id: String): b
    fun saveUserSettings(type: RemoveUserFromChatPayload): b
    fun saveUser(type: UserDomainEntity): b
    fun saveContactUpdate(type: AddUserToChatUserObjPayload): b
    /**
     * One-off list lookup keyed by userId, unlike the filter-based observers.
     */
    fun fetchUsers(userId: String): u<List<UserDomainEntity>>
    fun streamUsers(query: String): h<List<UserDomainEntity>>
}
