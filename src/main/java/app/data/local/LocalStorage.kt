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
import app.chat.payload.UserLeaveChatPayloadRemote
import app.chat.payload.UserProfileDeletedPayload
import app.chat.upload.LoadProgress
import app.domain.entity.AttachedFile
import app.domain.entity.AttachedImage
import app.domain.entity.AttachedVideo
import app.domain.entity.Avatar
import app.domain.entity.ChatBundle
import app.domain.entity.ChatEntity
import app.domain.entity.ChatEventDomainEntity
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
 * Chat and attachment storage contract (implemented by app.chat.repository.ChatRepository): the
 * chats of the local store, the events about them waiting to be sent, and the uploads of their
 * attachments.
 */
interface LocalStorage {
    /**
     * Progress of all uploads of one kind, keyed by message id: images and GIFs; files, audio and
     * video; the rest.
     */
    val imageUploadProgress: io.reactivex.subjects.PublishSubject<Pair<String, LoadProgress>>
    val fileUploadProgress: io.reactivex.subjects.PublishSubject<Pair<String, LoadProgress>>
    val extraUploadProgress: io.reactivex.subjects.PublishSubject<Pair<String, LoadProgress>>

    /**
     * Absence is signalled by an empty Optional rather than null.
     */
    fun getChat(chatId: String): Single<Optional<ChatEntity>>
    fun getChatWithUser(userId: String): Single<Optional<UserDomainEntity>>
    fun observeChat(chatId: String): Flowable<ChatEntity>
    fun getChats(): Single<List<ChatBundle>>
    fun observeChats(): Flowable<List<ChatBundle>>
    fun observeTyping(chatId: String): Flowable<TypingSignalDomainEntity>
    fun getChatLiveData(chatId: String): LiveData<ChatEntity?>
    fun updateChatNewMessages(chatId: String, newMessages: Long, isSpecific: Boolean): Completable
    fun updateNewMessages(chatsIds: Map<String, Long>, isSpecific: Boolean): Completable
    fun setUnreadCount(chatId: String, count: Int): Completable
    /**
     * avatarFile may be null, so a chat can be created without an avatar file.
     */
    fun createChat(localId: String?, title: String?, participants: List<ParticipantDomainEntity>, isPrivateChat: Boolean, avatarFile: File?): Single<ChatCreationUserIdPayload>
    fun createLocalChat(localId: String?, title: String?, participants: List<ParticipantDomainEntity>, isPrivateChat: Boolean, avatarId: String?): Single<ChatCreationUserObjPayload>
    fun deleteChat(chatId: String, onlyMessages: Boolean): Completable
    fun clearChat(chatId: String, deleteFromServer: Boolean): Completable
    fun updateChatWithUser(user: UserDomainEntity): Completable
    /**
     * Returns nothing, so callers get no completion signal to chain on.
     */
    fun sendTyping(chatId: String)
    fun onTypingSignal(typingSignalPayloadRemote: TypingSignalPayloadRemote)
    /**
     * Stores one event of the chat to be sent with the others.
     */
    fun sendChatEvent(chatId: String?, eventType: String?, event: ChatEventDomainEntity?): Completable
    fun confirmChatCreation(eventId: String, payload: ChatCreationUserObjPayloadV2): Completable
    fun editChat(id: String, name: String, avatar: Avatar?, description: String?): Single<ChatEntity>
    fun setChatSettings(chatId: String, muted: Boolean): Single<ChatEntity>
    fun setAvatar(chatId: String, image: File): Single<Avatar>
    fun uploadFile(chatId: String, messageId: String, file: File, fileName: String, fileSize: Long): Single<AttachedFile>
    fun uploadAudio(chatId: String, messageId: String, file: File): Single<AttachedFile>
    /**
     * Both files are non-null here, unlike single-file calls that accept null.
     */
    fun uploadVideo(chatId: String, messageId: String, videoFile: File, thumbFile: File): Single<AttachedVideo>
    fun uploadGif(chatId: String, messageId: String, image: File): Single<AttachedImage>
    fun uploadImage(chatId: String, messageId: String, image: File): Single<AttachedImage>
    fun updateFileInfo(messageId: String, chatId: String, fileInfo: FileDomainEntity): Completable
    fun saveFileInfo(chatId: String, messageId: String, fileInfo: FileDomainEntity): Completable
    fun applyChatSettings(payload: ChatMutePayload): Single<ChatEntity>
    fun applyChatEdit(payload: ChatEditPayloadRemote): Single<ChatEntity>
    fun applyUserLeave(payload: UserLeaveChatPayloadRemote): Completable
    fun applyChatClear(payload: ChatDeletePayload, currentUserId: String): Completable
    fun applyChatDelete(payload: ChatDeletePayload, currentUserId: String): Completable
    fun setChatMuted(chatId: String, muted: Boolean): Completable
    fun applyUserDeleted(userDeletedPayload: UserProfileDeletedPayload): Completable
    fun applyAdminChange(payload: ChatChangedAdminPayload): Completable
    fun saveChat(payload: ChatCreationUserObjPayloadV2): Completable
    fun saveLocalChats(payloads: List<ChatCreationUserObjPayload>): Completable
    /**
     * Unlike observeChat, a stream whose value may hold no chat.
     */
    fun observeChatBundle(chatId: String): Flowable<Optional<ChatBundle>>
    /**
     * Tells the server that the current user leaves the chat; the local member row goes when the
     * server's user_left event comes back.
     */
    fun leaveChat(chatId: String): Completable
    /**
     * Stores the chat's member count as last loaded; nothing happens when the chat is not stored.
     */
    fun updateParticipantsCount(chatId: String, participantsCount: Int): Completable
}
