package app.data.local

import androidx.lifecycle.LiveData
import app.chat.payload.ChatChangedAdminPayload
import app.chat.payload.ChatCreationUserIdPayload
import app.chat.payload.ChatCreationUserObjPayload
import app.chat.payload.ChatCreationUserObjPayloadV2
import app.chat.payload.ChatDeletePayload
import app.chat.payload.ChatEditPayloadRemote
import app.chat.payload.ChatMutePayload
import app.chat.payload.TypingSignalPayloadRemote
import app.chat.payload.UserLeaveChatPayload
import app.chat.payload.UserProfileDeletedPayload
import app.chat.upload.LoadProgress
import app.domain.entity.AttachedFile
import app.domain.entity.AttachedImage
import app.domain.entity.AttachedVideo
import app.domain.entity.Avatar
import app.domain.entity.ChatBundle
import app.domain.entity.ChatEntity
import app.domain.entity.FileDomainEntity
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.TypingSignalDomainEntity
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional
import java.io.File
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Chat and attachment storage contract; most writes return b, reads return u or h.
 */
interface LocalStorage {
    /**
     * avatarUri may be null, so a chat can be created without an avatar file.
     */
    fun createChat(name: String, description: String, users: List<ParticipantDomainEntity>, isSecretChat: Boolean, avatarUri: File?): Single<ChatCreationUserIdPayload>
    fun createChatByName(name: String, description: String, participants: List<ParticipantDomainEntity>, isSecretChat: Boolean, pin: String?): Single<ChatCreationUserObjPayload>
    fun setArchived(id: String, type: Boolean): Completable
    fun saveUpdates(chats: List<ChatCreationUserObjPayload>): Completable
    fun updateStatus(type: String, filter: ChatCreationUserObjPayloadV2): Completable
    fun observeChat(id: String): LiveData<ChatEntity>
    /**
     * Returns nothing, so callers get no completion signal to chain on.
     */
    fun sendMessage(type: TypingSignalPayloadRemote)
    fun saveChat(type: UserLeaveChatPayload): Completable
    fun saveMessage(type: UserProfileDeletedPayload): Completable
    fun saveUser(user: UserDomainEntity): Completable
    fun updateCount(id: String, count: Int): Completable
    fun uploadFile(id: String, uri: File?): Single<Avatar>
    fun uploadAttachment(chatId: String, messageId: String, file: Avatar?, mime: String): Single<ChatEntity>
    fun updateFlag(id: String, chatId: Boolean): Completable
    fun deleteMessage(type: ChatDeletePayload, id: String): Completable
    fun editMessage(id: String, text: String, data: FileDomainEntity): Completable
    fun updateMessageState(type: ChatDeletePayload, id: String): Completable
    fun updateLastSeen(id: String, lastSeenMs: Long, type: Boolean): Completable
    fun updateProfile(id: String, avatarUri: String, name: FileDomainEntity): Completable
    fun setPinned(id: String, pinned: Boolean): Single<ChatEntity>
    fun fetchDownload(filter: ChatEditPayloadRemote): Single<ChatEntity>
    fun fetchUpload(response: ChatMutePayload): Single<ChatEntity>
    fun fetchAllMessages(): Single<List<ChatBundle>>
    fun observeAllMessages(): Flowable<List<ChatBundle>>
    /**
     * observePresence, observeConnection and observeTyping share this exact stream type.
     */
    fun observePresence(): io.reactivex.subjects.PublishSubject<Pair<String, LoadProgress>>
    /**
     * Absence is signalled by an empty Optional rather than null.
     */
    fun observeMessages(id: String): Flowable<Optional<ChatBundle>>
    fun observeConnection(): io.reactivex.subjects.PublishSubject<Pair<String, LoadProgress>>
    fun setMuted(id: String, muted: Boolean): Completable
    fun observeTyping(): io.reactivex.subjects.PublishSubject<Pair<String, LoadProgress>>
    fun downloadFile(id: String, messageId: String, file: File?): Single<AttachedImage>
    fun uploadThumbnail(chatId: String, messageId: String, file: File?): Single<AttachedImage>
    /**
     * Both files are non-null here, unlike single-file calls that accept null.
     */
    fun downloadWithThumbnail(chatId: String, messageId: String, file: File, new: File): Single<AttachedVideo>
    fun uploadChunk(chatId: String, messageId: String, file: File): Single<AttachedFile>
    /**
     * Long progress allows values beyond Int range.
     */
    fun downloadChunk(chatId: String, messageId: String, file: File, downloaded: String, progress: Long): Single<AttachedFile>
    /**
     * Like sendMessage, returns nothing to await or chain.
     */
    fun clearHistory(id: String)
    fun saveLastSeen(payloads: Map<String, Long>, userId: Boolean): Completable
    fun saveDraft(message: ChatChangedAdminPayload): Completable
    fun observeUser(userId: String): Flowable<TypingSignalDomainEntity>
    fun observeChatById(chatId: String): Flowable<ChatEntity>
    fun saveAttachment(chatId: ChatCreationUserObjPayloadV2): Completable
    /**
     * Unlike observeChatById, a one-off read whose result may hold no chat.
     */
    fun observeChatInfo(id: String): Single<Optional<ChatEntity>>
}
