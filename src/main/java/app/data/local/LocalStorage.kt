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
import s2.b.b
import s2.b.h
import s2.b.u

/**
 * Chat and attachment storage contract; most writes return b, reads return u or h.
 */
interface LocalStorage {
    /**
     * avatarUri may be null, so a chat can be created without an avatar file.
     */
    fun createChat(name: String, description: String, users: List<ParticipantDomainEntity>, isSecretChat: Boolean, avatarUri: File?): u<ChatCreationUserIdPayload>
    fun createChatByName(name: String, description: String, participants: List<ParticipantDomainEntity>, isSecretChat: Boolean, pin: String?): u<ChatCreationUserObjPayload>
    fun setArchived(id: String, type: Boolean): b
    fun saveUpdates(chats: List<ChatCreationUserObjPayload>): b
    fun updateStatus(type: String, filter: ChatCreationUserObjPayloadV2): b
    fun observeChat(id: String): LiveData<ChatEntity>
    /**
     * Returns nothing, so callers get no completion signal to chain on.
     */
    fun sendMessage(type: TypingSignalPayloadRemote)
    fun saveChat(type: UserLeaveChatPayload): b
    fun saveMessage(type: UserProfileDeletedPayload): b
    fun saveUser(user: UserDomainEntity): b
    fun updateCount(id: String, count: Int): b
    fun uploadFile(id: String, uri: File?): u<Avatar>
    fun uploadAttachment(chatId: String, messageId: String, file: Avatar?, mime: String): u<ChatEntity>
    fun updateFlag(id: String, chatId: Boolean): b
    fun deleteMessage(type: ChatDeletePayload, id: String): b
    fun editMessage(id: String, text: String, data: FileDomainEntity): b
    fun updateMessageState(type: ChatDeletePayload, id: String): b
    fun updateLastSeen(id: String, lastSeenMs: Long, type: Boolean): b
    fun updateProfile(id: String, avatarUri: String, name: FileDomainEntity): b
    fun setPinned(id: String, pinned: Boolean): u<ChatEntity>
    fun fetchDownload(filter: ChatEditPayloadRemote): u<ChatEntity>
    fun fetchUpload(response: ChatMutePayload): u<ChatEntity>
    fun fetchAllMessages(): u<List<ChatBundle>>
    fun observeAllMessages(): h<List<ChatBundle>>
    /**
     * observePresence, observeConnection and observeTyping share this exact stream type.
     */
    fun observePresence(): s2.b.i0.b<Pair<String, LoadProgress>>
    /**
     * Absence is signalled by an empty Optional rather than null.
     */
    fun observeMessages(id: String): h<Optional<ChatBundle>>
    fun observeConnection(): s2.b.i0.b<Pair<String, LoadProgress>>
    fun setMuted(id: String, muted: Boolean): b
    fun observeTyping(): s2.b.i0.b<Pair<String, LoadProgress>>
    fun downloadFile(id: String, messageId: String, file: File?): u<AttachedImage>
    fun uploadThumbnail(chatId: String, messageId: String, file: File?): u<AttachedImage>
    /**
     * Both files are non-null here, unlike single-file calls that accept null.
     */
    fun downloadWithThumbnail(chatId: String, messageId: String, file: File, new: File): u<AttachedVideo>
    fun uploadChunk(chatId: String, messageId: String, file: File): u<AttachedFile>
    /**
     * Long progress allows values beyond Int range.
     */
    fun downloadChunk(chatId: String, messageId: String, file: File, downloaded: String, progress: Long): u<AttachedFile>
    /**
     * Like sendMessage, returns nothing to await or chain.
     */
    fun clearHistory(id: String)
    fun saveLastSeen(payloads: Map<String, Long>, userId: Boolean): b
    fun saveDraft(message: ChatChangedAdminPayload): b
    fun observeUser(userId: String): h<TypingSignalDomainEntity>
    fun observeChatById(chatId: String): h<ChatEntity>
    fun saveAttachment(chatId: ChatCreationUserObjPayloadV2): b
    /**
     * Unlike observeChatById, a one-off read whose result may hold no chat.
     */
    fun observeChatInfo(id: String): u<Optional<ChatEntity>>
}
