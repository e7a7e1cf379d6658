package app.repo.remote

import app.domain.entity.Avatar
import app.domain.entity.UserDomainEntity
import app.domain.entity.UserSettingsDomainEntity
import java.io.File
import s2.b.b
import s2.b.h
import s2.b.l
import s2.b.u

interface RemoteRepository {
    fun observeBook(id: String): l<UserDomainEntity>

    fun checkExists(token: String): u<Boolean>
    fun uploadFile(file: File): u<Avatar>
    fun uploadProfile(profile: UserSettingsDomainEntity): b
    fun updateProfile(profile: UserSettingsDomainEntity): b

    fun logout(): b
    fun removeBook(title: String): b
    fun markRead(id: String): b
    fun isFavorite(id: String): u<Boolean>

    /**
     * Emits a nullable Boolean, so consumers must treat null as a third state besides true and
     * false.
     */
    fun observeFlag(id: String): h<Boolean?>
    fun observeProfile(): h<UserSettingsDomainEntity>

    fun fetchPage(chatId: String, force: Boolean): u<UserDomainEntity>
    fun fetchAllBooks(): u<List<UserDomainEntity>>
    fun fetchBooks(ids: List<String>): u<List<UserDomainEntity>>
    /**
     * Unlike fetchPage, this needs both a chat id and a user id plus a secret.
     */
    fun fetchBook(chatId: String, userId: String, secret: String): u<UserDomainEntity>
}
