/*
 * Backs a chat screen. It follows one chat's stored model, its participants, message pages, typing
 * signals and the other user's block status through RxJava streams, and puts each result into the
 * MutableLiveData fields the screen observes. Sending goes through sendMessageUseCase: a text
 * message is stored directly, while a photo or file is first stored with its local file info and
 * then handed to an upload worker. chatId has to be assigned before any loading, sending or
 * downloading method runs. Most subscriptions go into the inherited disposables, while the
 * message-page stream is kept in its own field so a new page can replace it.
 */
package app.chat.handlers

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.workDataOf
import app.chat.contacts2.ChatAttachmentSender
import app.chat.contacts2.ChatContactsUseCase
import app.chat.contacts2.ClearChatHistoryUseCase
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatListDependencies
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.ChatMessageDeps
import app.chat.contacts2.ChatMessageSender
import app.chat.contacts2.DeleteChatUseCase
import app.chat.contacts2.ChatPreferences
import app.chat.contacts2.DownloadNotifierHolder
import app.chat.contacts2.FileDownloadUseCase
import app.chat.contacts2.MessageDeletionHandler
import app.chat.contacts2.MessageDependencies
import app.chat.contacts2.MessageRepoHolder
import app.chat.contacts2.MessagesLoader as MessagesWrapperMapper
import app.chat.contacts2.OtherParticipantFinder
import app.chat.contacts2.UserStatusInteractor
import app.chat.contacts2.ProfileRepositoryHolder
import app.chat.contacts2.ParticipantFilter as TypingSignalsMapper
import app.chat.contacts2.UploadMessageSender
import app.chat.contacts2.UploadTrackingGuard
import app.chat.model.ChatMessage
import app.chat.model.UserStatusUIModel as ChatStateUIModel
import app.chat.model.ChatUIModel
import app.chat.model.ParticipantUIModel
import app.chat.model.UserUIModel
import app.chat.model.toChatMessages
import app.chat.model.toParticipantDomainEntity
import app.chat.model.toParticipantUIModel
import app.chat.model.wrap
import app.chat.model.wrapToList
import ru.terrakok.cicerone.Router
import app.upload.response.ImagePath
import app.sync.presentation.camera.RecordingTimer
import app.domain.entity.ChatMessageDTO
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.domain.entity.ParticipantDomainEntity
import app.domain.entity.UserDomainEntity
import app.image.cache.ImageSaver
import app.chat.upload.LoadProgress
import unnamed.StateEventDispatcher
import app.prefs.ImageUrlStore
import app.sync.work.EnqueueTask
import app.sync.work.UploadMessageEnqueuer as PhotoUploadEnqueueAction
import app.ui.base.BaseViewModel
import app.ui.util.Optional
import app.user.UserProvider
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.gson.Gson
import com.evterex.R
import app.message.options.FileMessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.TextMessageOptions
import app.chat.router.MessageType
import com.evterex.data.worker.UploadFilesWorker
import app.account.session.AuthManager
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.File
import java.util.UUID
import app.util.rx.applySchedulers
import app.util.rx.subscribeOnNext
import app.util.rx.subscribeSafely

/**
 * Most dependencies are used only through a repository or helper they expose, such as
 * messagesInteractor.messageRepo, chatInteractor.chatsRepository or
 * sendMessageUseCase.fileProgressRepository.
 */
class ChatViewModel(
    application: Application,
    @JvmField
    val gson: Gson,
    // Use cases
    private val createChatUseCase: ChatIdResolver,
    val deleteChatUseCase: DeleteChatUseCase,
    val clearChatHistoryUseCase: ClearChatHistoryUseCase,
    val setChatSettingsUseCase: SetChatSettingsUseCase,
    private val checkUserChatUseCase: ChatAttachmentSender,
    @JvmField
    val editMessageUseCase: ChatMessageDeps,
    private val deleteMessagesUseCase: MessageDependencies,
    val sendMessageUseCase: ChatMessageSender,
    val resetUnreadCountUseCase: ProfileRepositoryHolder,
    private val observeUserBlockStatusUseCase: UserProvider,
    // Interactors
    private val chatInteractor: OtherParticipantFinder,
    @JvmField val messagesInteractor: MessageRepoHolder,
    val participantsInteractor: ChatContactsUseCase,
    val userStatusInteractor: UserStatusInteractor,
    val typingSignalInteractor: ChatListDependencies,
    private val downloadFileUseCase: FileDownloadUseCase,
    private val provideCurrentChatDataUseCase: ChatPreferences,
    private val cancelFileSendUseCase: UploadMessageSender,
    checkIsFileUploadingUseCase: UploadTrackingGuard,
    private val fileDownloadedNotifyUseCase: DownloadNotifierHolder,
    private val shareDataProvider: ImageUrlStore,
    @JvmField
    val router: Router
) : BaseViewModel(application), KoinComponent {

    /**
     * Resolved from Koin through by inject(), so it is looked up on first access, not at
     * construction. Its user id tells the current user apart from other participants in startCall,
     * onChatLoaded and onParticipantsLoaded.
     */
    val authManager: AuthManager by inject()

    /**
     * Written by onParticipantsLoaded. When chat is null, startCall falls back to it, but only for
     * lists of at most two members.
     */
    val participantsLiveData by lazy { MutableLiveData<List<ParticipantUIModel>>() }
    private val participantsNamesLiveData by lazy { MutableLiveData<String>() }

    /**
     * loadMessages reads it at the moment each page is mapped, to look up message authors by id.
     * If it is still unset, messages are mapped with an empty map.
     */
    val authorsLiveData by lazy { MutableLiveData<List<ParticipantUIModel>>() }

    // LiveData
    val isMuted = MutableLiveData<Boolean>().apply { value = false }


    val stateLiveData = MutableLiveData<ChatStateUIModel>()

    /**
     * Holds the list built from the latest page emission, already wrapped with that page's hasMore
     * flag.
     */
    val messageLiveData by lazy { MutableLiveData<List<ChatMessage>>() }

    val chatLiveData by lazy { MutableLiveData<ChatUIModel>() }

    @JvmField
    val userBlockedLiveData = MutableLiveData<Boolean>().apply { value = false }
    private val isSearchEnabledLiveData = MutableLiveData<Boolean>().apply { value = false }
    val searchQueryLiveData = MutableLiveData<String>()

    val loadSearchResult by lazy { MutableLiveData<Pair<List<ChatMessage>, String>>() }

    /** The search result, for the search observer (Java). */
    fun getLoadSearchResult2(): MutableLiveData<Pair<List<ChatMessage>, String>> = loadSearchResult
    val chatNameLiveData by lazy { MutableLiveData<String>() }
    val chatAvatar by lazy { MutableLiveData<String>() }
    private val chatDescriptionLiveData = MutableLiveData<String>()
    private val canAddParticipantsLiveData = MutableLiveData<Boolean>()

    /**
     * Each pair carries a String key and a LoadProgress. The init block feeds the download, upload
     * and send progress streams to StateEventDispatcher instances that target this view model.
     */
    @JvmField
    val fileDownloadLiveData = MutableLiveData<Pair<String, LoadProgress>>()

    @JvmField
    val fileUploadStatusLiveData = MutableLiveData<Pair<String, LoadProgress>>()

    @JvmField
    val fileSendStatusLiveData = MutableLiveData<Pair<String, LoadProgress>>()

    val isEditingLiveData = MutableLiveData<Boolean>().apply { value = false }

    /** Set when another member deleted the chat (ChatUIModel.isDeleted): nothing more can be sent in it. */
    val chatDeletedLiveData = MutableLiveData<Boolean>()

    /**
     * True once the current user is no longer among the chat's participants (left or removed from
     * the group); onParticipantsLoaded keeps it in canAddParticipantsLiveData.
     */
    val notParticipantLiveData: androidx.lifecycle.LiveData<Boolean>
        get() = canAddParticipantsLiveData

    /**
     * Every chat stream, send and download reads it. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatId: String

    /**
     * The sends convert it to a participant domain entity to attach to the message. onChatLoaded
     * takes the name, avatar and id for block observation from it, and startCall prefers it over
     * participantsLiveData.
     */
    @JvmField
    var chat: UserUIModel? = null

    /**
     * Only onChatLoaded sets this back to false, and only after the contact lookup for the current
     * user succeeds.
     */
    var isLoadingChat = false

    var isSearching = false

    /**
     * Runs its callback after SEARCH_DEBOUNCE_DELAY, which is 2000 ms.
     */
    val searchDebouncer = RecordingTimer(
        SEARCH_DEBOUNCE_DELAY, {
            // Clears the search query once no more searches occur within the interval
            searchQueryLiveData.value = ""
        }
    )

    /**
     * Links each file message id to the id of its upload WorkRequest. An entry is appended only
     * after the local send and the file-info save have both completed.
     */
    var workRequests = mutableListOf<WorkRequestData>()

    /**
     * Starts as true and keeps that value until the connectivity stream in init first emits.
     */
    private var isOnline: Boolean = true

    /**
     * The current subscription of loadMessages. It is kept out of disposables so the next call can
     * dispose only the old page stream.
     */
    @JvmField var disposable: Disposable? = null

    /**
     * All four subscriptions go into disposables, so they stay active until onCleared. The three
     * progress streams differ only in the first argument passed to StateEventDispatcher.
     */
    init {
        sendMessageUseCase.fileProgressRepository.observeDownloadProgress()
            .subscribeOnNext(StateEventDispatcher(1, this)::invoke)
            .addTo(disposables)

        sendMessageUseCase.fileProgressRepository.observeUploadProgress()
            .subscribeOnNext(StateEventDispatcher(2, this)::invoke)
            .addTo(disposables)

        sendMessageUseCase.fileProgressRepository.observeSendProgress()
            .subscribeOnNext(StateEventDispatcher(0, this)::invoke)
            .addTo(disposables)

        // No scheduler is applied here, unlike the chat streams, and each emitted Boolean simply
        // overwrites isOnline.
        ReactiveNetwork.observeInternetConnectivity()
            .subscribeBy(onNext = { isOnline = it })
            .addTo(disposables)
    }

    /**
     * The declared String return type means callers never get null.
     */
    fun getCurrentUserId(): String = authManager.getUserIdOrEmpty()

    /** The other user of a one-to-one chat, once the chat is loaded; null for groups. */
    fun companionUserId(): String? = chatLiveData.value?.takeIf { it.isOneToOne }?.anotherUserId

    fun refreshCurrentChat() {
        // Passes null for both values, so the stored current chat is cleared rather than set.
        provideCurrentChatDataUseCase.saveCurrentChat(null, null)
    }

    /**
     * Disposing the previous subscription first means only the most recent page request feeds
     * messageLiveData.
     */
    fun loadMessages(page: Int) {
        disposable?.dispose()
        // distinctUntilChanged skips emissions equal to the previous one, so an identical reload
        // does not rebuild the list. MessagesWrapperMapper is then flatMapped for each remaining
        // emission.
        disposable = messagesInteractor.messageRepo.observeMessages(chatId, page)
            .distinctUntilChanged()
            .flatMap(MessagesWrapperMapper(messagesInteractor, chatId))
            .applySchedulers()
            .map { messagesWrapper ->
                val participantsByIdMap = authorsLiveData.value?.associateBy { it.id } ?: emptyMap()
                // Authors are matched by id against the snapshot taken just above. A later change
                // to authorsLiveData only shows up on the next page emission.
                val messages = messagesWrapper.messages.toChatMessages(gson, participantsByIdMap)
                // The hasMore flag from the wrapper travels with the messages, and app.resources
                // is handed to wrapToList.
                messages.wrap(messagesWrapper.hasMore).wrapToList(app.resources)
            }
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { messageLiveData.value = it }
            )
    }

    /**
     * Follows the open chat: its stored model goes to ChatSetupConsumer (header, mute, deleted flag,
     * the other user's status and block flag), its participants to ParticipantsUpdateHandler (the
     * member list, whether the user is still one of them, and the others' typing signals).
     */
    fun loadChat() {
        // Each emission of the stored chat is converted by UiModelMapper before it reaches
        // ChatSetupConsumer. Errors from this stream and from the bundle stream both go to
        // ChatLoadErrorLogger.
        chatInteractor.chatsRepository.observeChat(chatId)
            .map(UiModelMapper)
            .applySchedulers()
            .subscribeBy(onError = ChatLoadErrorLogger, onNext = ChatSetupConsumer(this))
            .addTo(disposables)
        // Absent bundles are filtered out first, which is what makes the value!! below hold.
        // distinctUntilChanged then limits ParticipantsUpdateHandler to real changes in the member
        // list.
        chatInteractor.chatsRepository.observeChatBundle(chatId)
            .filter { it.isPresent }
            .map { bundle -> bundle.value!!.participantList.map { it.toChatMember() } }
            // A chat stored a moment ago may have no member rows yet: that isn't "left the chat".
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .applySchedulers()
            .subscribeBy(onError = ChatLoadErrorLogger, onNext = ParticipantsUpdateHandler(this))
            .addTo(disposables)
    }

    /**
     * onChatLoaded calls this with the chat user's id. Errors go to handleError instead of only
     * being logged, and each call adds one more subscription to disposables.
     */
    fun observeUserBlockStatus(userId: String) {
        observeUserBlockStatusUseCase.userRepository.observeIsUserBlocked(userId)
            .applySchedulers()
            .subscribeBy(
                onError = { handleError(it) },
                onNext = { userBlockedLiveData.value = it }
            )
            .addTo(disposables)
    }

    /**
     * The ids are extracted once and used for both the repository call and the per-message
     * handling that follows.
     */
    fun deleteMessages(messages: List<ChatMessage>, deleteForEveryone: Boolean) {
        val messageIds = messages.map(ChatMessage::messageId)
        // For everyone, the messages are marked deleted through markMessagesDeleted. Otherwise
        // they are removed through deleteMessages.
        val deleteCompletable = if (deleteForEveryone) {
            deleteMessagesUseCase.messageRepository.markMessagesDeleted(messageIds)
        } else {
            deleteMessagesUseCase.messageRepository.deleteMessages(messageIds)
        }
        // Only after the repository call completes is each id emitted on its own to
        // MessageDeletionHandler, along with chatId and the same flag. For example, three selected
        // messages produce three handler completables, merged by flatMapCompletable.
        deleteCompletable
            .andThen(Flowable.fromIterable(messageIds))
            .flatMapCompletable(MessageDeletionHandler(deleteMessagesUseCase, chatId, deleteForEveryone))
            .applySchedulers()
            .subscribeSafely()
            .addTo(disposables)
    }

    fun sendTextMessage(message: String, expiry: Long?) {
        // Whitespace-only text such as "  " is skipped, and nothing is stored for it.
        if (!message.isBlank()) {
            // Each call makes a new random UUID, so two identical texts become two separate
            // messages.
            val messageId = UUID.randomUUID().toString()
            val messageDTO = ChatMessageDTO(
                messageId, chatId,
                    message,
                    MessageType.Text,
                    TextMessageOptions(message)
            )
            // Passing chat attaches the chat's user, converted to a domain entity, to the message.
            sendChatMessage(messageDTO, chat, expiry)
        }
    }

    /**
     * The three steps are chained, so the file info is saved only after the message is stored, and
     * the upload is enqueued only after that. A failure stops the later steps and is only logged.
     */
    fun sendPhotoMessage(image: File, expiry: Long?) {
        val imagePath = image.absolutePath

        // The ImagePath is built with null as its first argument and the file's absolute path as
        // its second.
        val options = PhotoMessageOptions(path = ImagePath(null, imagePath), description = null)

        val messageDTO = ChatMessageDTO(UUID.randomUUID().toString(), chatId, "", MessageType.Photo, options)

        val attachToParticipant = chat?.toParticipantDomainEntity()
        // Read back from the options built above, so it is the same ImagePath that was put into
        // the message.
        val photoPath = (messageDTO.options as PhotoMessageOptions).path
        sendMessageUseCase.sendChatMessage(messageDTO, attachToParticipant, expiry, false, true)
            // FileDomainEntity with a local path
            .andThen(
                sendMessageUseCase.saveFileInfo(
                    messageDTO.chatId, messageDTO.messageId,
                    FileDomainEntity(FileType.ImageType, photoPath.original)
                )
            )
            .andThen(Completable.fromAction(PhotoUploadEnqueueAction(sendMessageUseCase.uploadEnqueuer, messageDTO.messageId)))
            .applySchedulers()
            .subscribeBy(onError = { Timber.e(it) }, onComplete = {})
            .addTo(disposables)
    }

    /**
     * Uses the three-argument form of the use case, which text messages go through. A null
     * participant stays null after conversion.
     */
    fun sendChatMessage(messageDTO: ChatMessageDTO, attachToParticipant: UserUIModel?, expiry: Long?) {
        sendMessageUseCase.sendChatMessage(
            messageDTO,
            attachToParticipant?.toParticipantDomainEntity(),
            expiry
        )
            .applySchedulers()
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(disposables)
    }

    /**
     * The caller supplies messageId, and the same id keys the saved file info, the worker's input
     * data and the workRequests entry.
     */
    fun sendFileMessage(fileInfo: FileDomainEntity, caption: String? = null, messageId: String, expiry: Long?) {
        val messageDTO = ChatMessageDTO(
            messageId, chatId, "", MessageType.File,
            FileMessageOptions(
                path = fileInfo.path,
                name = fileInfo.name,
                size = fileInfo.size,
                description = caption
            )
        )
        val attachToParticipant = chat?.toParticipantDomainEntity()
        val options = messageDTO.options as FileMessageOptions
        // Nothing in this chain runs until it is subscribed at the end of the method. Building the
        // work request and enqueuing it happen on this call, separately from the chain.
        val sendLocally = sendMessageUseCase.sendChatMessage(messageDTO, attachToParticipant, expiry, false, true)
            .andThen(
                sendMessageUseCase.saveFileInfo(
                    messageDTO.chatId, messageDTO.messageId,
                    FileDomainEntity(FileType.DocumentType, options.path, name = options.name, size = options.size)
                )
            )
        val uploadEnqueuer = sendMessageUseCase.uploadEnqueuer
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The worker runs only with a connected network. It finds the message through the
        // "messageId" key in its input data.
        val uploadFilesWorkRequest = OneTimeWorkRequest.Builder(UploadFilesWorker::class.java)
            .addTag("UNIQUE_FILE_UPLOAD_FILES_WORKER")
            .setConstraints(constraints)
            .setInputData(workDataOf("messageId" to messageDTO.messageId))
            .build()
        // Enqueued with a delay when the enqueuer is ready, otherwise kept until it is
        if (uploadEnqueuer.ready) {
            // The no-argument Handler binds to the calling thread's Looper, so this branch needs a
            // Looper thread. The enqueue runs 1000 ms after posting.
            Handler().postDelayed(EnqueueTask(uploadEnqueuer, uploadFilesWorkRequest), 1000L)
        } else {
            // The request is stored in pendingRequests instead of being enqueued now.
            uploadEnqueuer.pendingRequests.add(uploadFilesWorkRequest)
        }
        // The work request id is recorded only when the local send and file-info save succeed. On
        // failure, no workRequests entry is added and the error is logged.
        sendLocally
            .andThen(Single.just(uploadFilesWorkRequest.id.toString()))
            .applySchedulers()
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { workRequestId -> workRequests.add(WorkRequestData(messageDTO.messageId, workRequestId)) }
            )
            .addTo(disposables)
    }


    /** Sends a picked file with its caption as a new message; timestampOverride as in sendFileMessage. */
    fun sendFileMessage(file: FileDomainEntity, message: String, timestampOverride: Long?) =
        sendFileMessage(file, message, UUID.randomUUID().toString(), timestampOverride)

    /**
     * Downloads a message's attachment: the file is recorded for the message, then the worker for
     * its type is enqueued. Progress arrives on fileDownloadLiveData; failures are only logged.
     */
    fun downloadFile(messageId: String, fileInfo: FileDomainEntity) {
        downloadFileUseCase.downloadFile(messageId, chatId, fileInfo)
            .applySchedulers()
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(disposables)
    }

    /**
     * Passes bounds of 1024 by 1024 and JPEG quality 40 to ImageSaver.saveScaledImage, under the
     * given fileName.
     */
    private fun compressImage(imagePath: String, fileName: String) : File {
        val imageUtil = ImageSaver()
        return imageUtil.saveScaledImage(app,
            Uri.fromFile(File(imagePath)),
            1024f, 1024f,
            Bitmap.CompressFormat.JPEG, 40, fileName)
    }

    /**
     * When offline, the contact lookup is skipped and an empty Optional goes to MediaCallLauncher
     * instead, so the call path still runs. sendAttachment receives true and a launcher wrapping
     * the call context.
     */
    fun startCall(isVideoCall: Boolean) {
        // A participant UI model is never a domain entity, so without a chat model no call is made
        val interlocutor = chat?.toParticipantDomainEntity() ?: participantsLiveData.value
            ?.takeIf { it.size <= 2 }
            ?.find { it.id != authManager.getUserId() } as? ParticipantDomainEntity
        if (interlocutor != null) {
            ReactiveNetwork.checkInternetConnectivity()
                .flatMap { isConnected ->
                    if (isConnected) {
                        participantsInteractor.getContact(interlocutor.id)
                    } else {
                        Single.just(Optional.empty())
                    }
                }
                .flatMapCompletable { optional ->
                    checkUserChatUseCase.sendAttachment(chatId, interlocutor, true, MediaCallLauncher(CallContext(this, interlocutor, isVideoCall), optional))
                }
                .applySchedulers()
                .subscribeBy(onError = { Timber.e(it) })
                .addTo(disposables)
        } else {
            // No call is started. The missing interlocutor is only logged.
            Timber.e("Another participant of the chat $chatId mustn't be  null when you make call!")
        }
    }

    /**
     * Fills the header from chat and falls back to the default_chat_name string when chat or its
     * name is null. Each call resets isMuted and canAddParticipantsLiveData to false.
     */
    private fun onChatLoaded() {
        chatNameLiveData.value = chat?.name ?: getString(R.string.default_chat_name)
        isMuted.value = false
        chatAvatar.value = chat?.avatar?.smallPath
        chat?.let { observeUserBlockStatus(it.id) }
        canAddParticipantsLiveData.value = false
        // When getUserId gives null, no lookup runs and isLoadingChat keeps its value.
        authManager.getUserId()?.let { userId ->
            participantsInteractor.getContact(userId)
                .applySchedulers()
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { isLoadingChat = false }
                )
        }
    }

    /**
     * Example: with members [A, B] and current user C, the flag becomes true because C is not
     * among them. With null input it becomes false, and participantsLiveData is also set to null.
     */
    fun onParticipantsLoaded(participants: List<UserDomainEntity>?) {
        canAddParticipantsLiveData.value = if (participants != null) {
            !participants.map { it.id }.contains(authManager.getUserIdOrEmpty())
        } else {
            false
        }
        // Deleted members are left out and at most five names are joined with ", ". For example,
        // seven active members give a header of five names.
        participantsNamesLiveData.value = participants
            ?.filter { !it.deleted }
            ?.take(5)
            ?.joinToString(", ") { it.getDisplayName() }
        participantsLiveData.value = participants?.map { it.toParticipantUIModel() }
    }

    /**
     * The participant map is captured once at call time, so typists who are not in this snapshot
     * are dropped. Empty lists are filtered both before and after mapping. The typers' names go to
     * TypingIndicatorUpdater, whose countdown clears the typing text again.
     */
    fun observeTypingSignals(participants: List<ParticipantUIModel>) {
        val participantsById = participants.associateBy { it.id }
        // A new TypingIndicatorUpdater is created for each emission and receives only the display
        // names of known typers.
        typingSignalInteractor.chatsRepository.observeTyping(chatId)
            .map(TypingSignalsMapper(typingSignalInteractor))
            .filter { it.isNotEmpty() }
            .map { typingUserIds -> typingUserIds.mapNotNull { participantsById[it] } }
            .filter { it.isNotEmpty() }
            .applySchedulers()
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { typingParticipants ->
                    TypingIndicatorUpdater(this).invoke(typingParticipants.map { it.displayName })
                }
            )
            .addTo(disposables)
    }

    /**
     * workRequestId is a var, so an existing entry can be given a new request id without replacing
     * the entry.
     */
    data class WorkRequestData(val messageId: String, var workRequestId: String)

    companion object {
        /**
         * Delay after which the search query is reset
         */
        private const val SEARCH_DEBOUNCE_DELAY = 2000L

    }

    /**
     * The page subscription is disposed on its own here because loadMessages keeps it outside
     * disposables.
     */
    override fun onCleared() {
        disposable?.dispose()
        disposables.clear()
    }

}
