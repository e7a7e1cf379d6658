package app.messaging.sync

import app.account.session.AuthManager
import app.chat.keys.ChatWithKeysDto
import app.chat.keys.KeysRepository
import app.chat.payload.AddUserToChatUserObjPayload
import app.chat.payload.ChatCreationUserObjPayloadV2
import app.chat.payload.RemoveUserFromChatPayload
import app.chat.payload.UserProfileDeletedPayload
import app.chat.payload.UserStatusesPayloadRemote
import app.chat.payload.UserSettingsPayload
import app.domain.entity.UserSettingsDomainEntity
import app.data.local.LocalStorage
import app.data.local.LocalUserSource
import app.data.local.ServerApi
import app.data.local.UserStatusStore
import app.domain.entity.UserDomainEntity
import app.repo.book.BookRepository
import app.repo.remote.RemoteRepository
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Applies the events about people: changed profiles and newly registered contacts (fetched again
 * from the server and stored, with their private chats renamed), online statuses, deleted
 * profiles, and members added to or dropped from a group (with the keys the new members bring).
 */
class UserSyncUseCase(
    private val bookRepository: BookRepository,
    private val remoteRepository: RemoteRepository,
    private val userStatusStore: UserStatusStore,
    private val localStorage: LocalStorage,
    private val localUserSource: LocalUserSource,
    private val remoteUserSource: ServerApi,
    private val authManager: AuthManager,
    private val keysRepository: KeysRepository
) {

    /** The current profiles of these users from the server. */
    fun loadUsers(ids: List<String?>): Observable<List<UserDomainEntity>> =
        remoteRepository.getUsers(ids.filterNotNull().distinct()).toObservable()

    /** Stores the users and renames the private chat with each. Runs on the calling thread. */
    fun saveUsers(users: List<UserDomainEntity>) {
        Observable.fromIterable(users)
            .concatMapCompletable { localUserSource.saveUser(it).andThen(localStorage.updateChatWithUser(it)) }
            .blockingAwait()
    }

    /** The user's own settings as the server states them (user_settings_get answer, user_settings_put), kept locally. */
    fun saveSettings(settings: UserSettingsPayload): Completable =
        remoteRepository.saveUserSettings(UserSettingsDomainEntity(settings.isLastSeenStatusHidden))

    fun onUsersChanged(ids: List<String?>): Completable =
        loadUsers(ids)
            .filter { it.isNotEmpty() }
            .doOnNext { saveUsers(it) }
            .ignoreElements()

    /** Someone from the phone book signed up: stored like a changed profile, and kept as a contact. */
    fun onContactRegistered(ids: List<String?>): Completable =
        loadUsers(ids)
            .filter { it.isNotEmpty() }
            .doOnNext { saveUsers(it) }
            .flatMapCompletable { users -> Observable.fromIterable(users).concatMapCompletable { bookRepository.insertUser(it) } }

    fun saveStatuses(payload: UserStatusesPayloadRemote): Completable = userStatusStore.saveUserStatuses(payload)

    fun onUserDeleted(payload: UserProfileDeletedPayload): Completable = localStorage.applyUserDeleted(payload)

    /**
     * Members joined a group. Whoever was added gets the whole chat (with its keys) in the
     * event; the others learn who joined and their public keys.
     */
    fun onUsersAdded(eventId: String, payload: AddUserToChatUserObjPayload): Completable {
        val keys = keysRepository.saveKeys(listOf(ChatWithKeysDto(payload.chatId, payload.keys.orEmpty())))
        val addedMe = payload.participants.any { it.userId == authManager.getUserIdOrEmpty() }
        val chat = if (addedMe) {
            localStorage.saveChat(
                ChatCreationUserObjPayloadV2(
                    payload.name, payload.chatId, payload.description, payload.participants,
                    payload.addedAt ?: 0L, payload.chatType ?: 0, null, payload.avatar, payload.addedBy, payload.keys
                )
            )
        } else {
            localUserSource.saveContactUpdate(payload)
        }
        return keys.andThen(chat).andThen(remoteUserSource.saveUsersAddedNotice(eventId, payload))
    }

    /** Members were dropped from a group: they leave its member list and a notice row says so. */
    fun onUsersDropped(eventId: String, payload: RemoveUserFromChatPayload): Completable =
        localUserSource.saveUserSettings(payload)
            .andThen(remoteUserSource.saveUsersRemovedNotice(eventId, payload))
}
