package app.repo.remote

import app.domain.entity.Avatar
import app.domain.entity.UserDomainEntity
import app.domain.entity.UserSettingsDomainEntity
import java.io.File
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface RemoteRepository {
    fun observeBook(id: String): Maybe<UserDomainEntity>

    fun checkExists(token: String): Single<Boolean>
    fun uploadFile(file: File): Single<Avatar>
    fun uploadProfile(profile: UserSettingsDomainEntity): Completable
    fun updateProfile(profile: UserSettingsDomainEntity): Completable

    fun requestUserSettings(): Completable
    fun removeBook(title: String): Completable
    fun markRead(id: String): Completable
    fun isFavorite(id: String): Single<Boolean>

    /**
     * Emits a nullable Boolean, so consumers must treat null as a third state besides true and
     * false.
     */
    fun observeFlag(id: String): Flowable<Boolean>
    fun observeUserSettings(): Flowable<UserSettingsDomainEntity>

    fun fetchPage(chatId: String, force: Boolean): Single<UserDomainEntity>
    fun fetchAllBooks(): Single<List<UserDomainEntity>>
    fun fetchBooks(ids: List<String>): Single<List<UserDomainEntity>>
    /**
     * Unlike fetchPage, this needs both a chat id and a user id plus a secret.
     */
    fun fetchBook(chatId: String, userId: String, secret: String): Single<UserDomainEntity>
}
