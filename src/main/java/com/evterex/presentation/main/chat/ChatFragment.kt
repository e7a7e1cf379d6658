package com.evterex.presentation.main.chat

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.session.AuthManager
import app.account.session.AvatarLoader
import app.audio.AudioPlayer
import app.audio.AudioRecorder
import app.chat.contacts2.ChatIdResolver
import app.chat.handlers.AdapterClickHandler
import app.chat.handlers.AdapterLongClickHandler
import app.chat.handlers.AddContactHandler
import app.chat.handlers.ChatViewModel
import app.chat.handlers.ForwardLimitNotifier
import app.chat.handlers.SelectionCountUpdater
import app.chat.handlers.PlayClickHandler
import app.chat.handlers.ScrollToBottomListener
import app.chat.handlers.UploadCancelFunction
import app.chat.handlers.VoiceAutoDownloadFunction
import app.chat.holders.MessageListAdapter
import app.chat.message.MessageActionState
import app.chat.message.ReplyState
import app.chat.message.ReplyStatus
import app.chat.model.ChatMessage
import app.chat.model.UserUIModel
import app.message.options.TextMessageOptions
import app.chat.search.SearchMessagesViewModel
import app.sync.ViewIds
import app.ui.base.BaseFragment
import app.ui.subnav.router.BackHandler
import com.evterex.R
import com.evterex.presentation.main.chat.selection.SelectionMode
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import unnamed.ChatClickHandler
import unnamed.ChatSendClickHandler
import unnamed.ChatUpdateObserver
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import app.audio.RecordEndReason
import app.audio.RecordResult
import app.audio.RecordingTimer
import app.chat.blur.SharedPhotoFragment
import app.chat.blur.SharedPhotoSharedViewModel
import app.chat.handlers.AttachmentFileObserver
import app.chat.handlers.ChatLoadAction
import app.chat.handlers.ChatMenuItemClickListener
import app.chat.handlers.MessageSendAction
import app.chat.handlers.StartRecordAction
import app.chat.handlers.TimerTextUpdater
import app.chat.handlers.VoiceRecordResultHandler
import app.chat.handlers.VoiceRecordTouchListener
import app.chat.handlers.pendingDownloadCallback
import app.chat.handlers.pendingVideoCallback
import app.chat.handlers.openAttachment
import app.chat.handlers.openFullscreenVideo
import app.chat.handlers.playVideoClickWithPermissionCheck
import app.chat.handlers.sendTrimmedVideo
import app.chat.handlers.AttachClickAction
import app.chat.handlers.ChatCameraPermissionClick
import app.chat.handlers.FileAttachClickAction
import app.domain.entity.FileDomainEntity
import app.domain.entity.FileType
import app.photo.picker.CameraCapture
import app.photo.picker.GalleryPicker
import app.ui.dialogs.AlertButtonColorizer
import app.util.rx.applySchedulers
import app.util.voiceDirectoryPath
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import permissions.dispatcher.PermissionUtils
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import java.util.Collections
import java.util.WeakHashMap
import android.content.ClipData
import android.content.ClipboardManager
import android.view.Menu
import androidx.appcompat.widget.PopupMenu
import app.chat.details.GroupChatDetailsFragment
import app.chat.model.ChatUIModel
import app.chat.model.ParticipantUIModel
import app.message.options.FileMessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VoiceMessageOptions
import app.profile.other.OtherProfileFragment

/**
 * The chat screen: the message list of one chat and the input that sends into it. Its helpers
 * (app.chat.handlers, unnamed.Chat*) call back into the members below.
 */
class ChatFragment : BaseFragment(), BackHandler {

    override fun getLayoutId(): Int = R.layout.fragment_chat

    override val viewModel: ChatViewModel by viewModel()

    @get:JvmName("getSearchViewModel")
    internal val searchViewModel: SearchMessagesViewModel by viewModel()

    private val authManager: AuthManager by inject()

    /** The chat of a user opened without a chat id is their private chat with this user. */
    private val chatIdResolver: ChatIdResolver by inject()

    private val audioPlayer: AudioPlayer by inject()

    val audioRecorder: AudioRecorder by lazy {
        ChatFragmentAudioRecorderResolver(this, "", null, null)() as AudioRecorder
    }

    private val avatarLoader: AvatarLoader by lazy {
        ChatFragmentAvatarLoaderResolver(this, "", null, null)() as AvatarLoader
    }

    @JvmField
    var messageAdapter: MessageListAdapter? = null

    @JvmField
    var selectionMode: MessageActionState = MessageActionState.createDefault()

    @JvmField
    var replyState: ReplyStatus = ReplyStatus.createDefault()

    @JvmField
    var editState: ReplyState = ReplyState.createDefault()

    private val viewCache = HashMap<Int, View>()

    /** The selection bar and the reply/edit panel. */
    private val messageActions by lazy { ChatMessageActions(this) }

    /** Header, notices, paging, typing and search (ChatScreenState). */
    private val screenState by lazy { ChatScreenState(this) }

    /** The hold-to-record gesture of the voice button; VoiceRecordTouchListener reads and writes it. */
    val instantVoiceState = InstantVoiceState()

    /** True when this view model has not loaded its chat yet, so the first page is due as well. */
    private var firstPageDue = false

    /** Chosen in the delete chat dialog; ChatLoadAction reads both when it runs. */
    var clearForEveryone = false

    /** True in a one-to-one chat, where the header offers calls and shows the other user's status. */
    @JvmField
    var callAvailable = false
    var deleteChatAfterClear = false

    /** Hands the photo sent from the SharedPhotoFragment preview back to this screen. */
    private val sharedPhotoViewModel: SharedPhotoSharedViewModel by sharedViewModel()

    /** Subscriptions that last as long as this fragment's view. */
    private val viewDisposables = CompositeDisposable()

    /** The running animations of the voice row, cancelled when it is hidden. */
    private val voiceAnimators = mutableListOf<ValueAnimator>()

    @JvmName("avatarLoaderOf")
    fun getAvatarLoader(): AvatarLoader = avatarLoader

    /** Looks a view of this screen up once and keeps it until the view is destroyed. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    fun findChildView(id: Int): View? = findCachedViewById(id)

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    @Suppress("FunctionName")
    @JvmName("findCachedViewByIdOf")
    fun `_$_findCachedViewById`(id: Int): View? = findCachedViewById(id)

    val tvSelectCount: TextView
        get() = findCachedViewById(R.id.tvSelectCount) as TextView

    override fun unbindViews() {
        viewCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chat id comes from the arguments; a chat opened for a user without one keeps the
        // user so the view model can find or create the chat with them.
        viewModel.chat = arguments?.getParcelable(USER_ARG)
        viewModel.chatId = chatIdResolver.resolveChatId(arguments?.getString(CHAT_ID_ARG), viewModel.chat?.id)
        // Once per screen: the chat's model and members are followed for as long as the view model lives.
        firstPageDue = chatLoadedViewModels.add(viewModel)
        if (firstPageDue) viewModel.loadChat()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MessageListAdapter(
            viewModel.getCurrentUserId(), authManager, avatarLoader, audioPlayer,
            PlayClickHandler(this), AdapterClickHandler(this), AdapterLongClickHandler(this),
            { name, phone -> AddContactHandler(this)(name, phone) }, { playVideoClickWithPermissionCheck(it) },
            VoiceAutoDownloadFunction(this), UploadCancelFunction(this)
        )
        messageAdapter = adapter
        val rvMessages = findCachedViewById(ViewIds.rvMessages) as androidx.recyclerview.widget.RecyclerView
        // Newest first and laid out from the bottom, as StickyHeaderDecoration and the date rows expect.
        rvMessages.layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
        rvMessages.adapter = adapter
        rvMessages.addOnLayoutChangeListener(ScrollToBottomListener(this))
        findCachedViewById(R.id.btnSend)?.setOnClickListener { ChatClickHandler(10, this).invoke(it) }
        findCachedViewById(R.id.btnAttach)?.setOnClickListener { ChatClickHandler(0, this).invoke(it) }
        findCachedViewById(ViewIds.btnCall)?.setOnClickListener { ChatClickHandler(5, this).invoke(it) }
        findCachedViewById(ViewIds.btnVideoCall)?.setOnClickListener { ChatClickHandler(6, this).invoke(it) }
        findCachedViewById(R.id.tvName)?.setOnClickListener { ChatClickHandler(8, this).invoke(it) }
        viewModel.messageLiveData.observe(viewLifecycleOwner, ChatUpdateObserver(1, this))
        // The progress of files, voice notes and videos reaches their rows (onNextPage, and onFirstPage for file rows).
        viewModel.fileDownloadLiveData.observe(viewLifecycleOwner, ChatUpdateObserver(3, this))
        viewModel.fileDownloadLiveData.observe(viewLifecycleOwner, ChatUpdateObserver(4, this))
        viewModel.chatNameLiveData.observe(viewLifecycleOwner, Observer {
            (findCachedViewById(R.id.tvName) as TextView).text = it
        })
        bindVoiceAndAttachments()
        messageActions.bind()
        screenState.bind(viewDisposables)
        // The first page holds 20 messages; LoadMoreAction asks for more near the end.
        if (savedInstanceState == null || firstPageDue) viewModel.loadMessages(FIRST_PAGE_SIZE)
        firstPageDue = false
    }

    /** The view model, under the name the search observer (unnamed.SearchResultObserver) reads. */
    fun getChatViewModel(): ChatViewModel = viewModel

    override fun canGoBack(): Boolean {
        // Back first leaves selection, reply or edit mode; otherwise the screen closes.
        return when {
            selectionMode.isEnabled -> { setSelectMode(SelectionMode.disabled()); true }
            replyState.isReply -> { setReplyState(ReplyStatus.createDefault()); true }
            editState.isReply -> { setEditState(ReplyState.createDefault()); true }
            else -> false
        }
    }

    fun setSelectMode(mode: MessageActionState) {
        selectionMode = mode
        tvSelectCount.visibility = if (mode.isEnabled) View.VISIBLE else View.GONE
        messageActions.showSelection(mode)
        messageAdapter?.let {
            it.selectedItems.clear()
            it.notifyDataSetChanged()
        }
    }

    @JvmOverloads
    fun setReplyState(state: ReplyStatus, showKeyboard: Boolean = true) {
        replyState = state
        messageActions.showInputPanel(state.originalMessage?.takeIf { state.isReply }, R.string.btn_reply)
        if (state.isReply && showKeyboard) findCachedViewById(ViewIds.etMessage)?.requestFocus()
    }

    fun setEditState(state: ReplyState) {
        editState = state
        messageActions.showInputPanel(state.originalMessage?.takeIf { state.isReply }, R.string.btn_edit)
        val input = findCachedViewById(ViewIds.etMessage) as EditText? ?: return
        // Editing starts with the message's own text in the input.
        if (state.isReply) input.setText((state.originalMessage?.options as? TextMessageOptions)?.message)
    }

    fun canSelectMessage(message: ChatMessage): Boolean = !message.isExpired()

    /** A tap on a message: toggles it in selection mode (when its type may be selected). */
    fun handleAdapterClick(message: ChatMessage, position: Int) {
        if (selectionMode.isEnabled) {
            if (message.type in selectionMode.allowedTypes) toggleSelection(position)
        } else {
            onMessageTapped(message)
        }
    }

    fun onMessageTapped(message: ChatMessage) {
        hideKeyboard()
        openAttachment(message)
    }

    /** Enters [state]'s selection mode with the message at [position] selected. */
    fun onMessageClicked(state: MessageActionState, position: Int = 0) {
        setSelectMode(state)
        if (state.isEnabled) toggleSelection(position)
    }

    private fun toggleSelection(position: Int) {
        messageAdapter?.toggleSelection(position, selectionMode, SelectionCountUpdater(this), ForwardLimitNotifier(this))
    }

    /** Reply and edit are not offered while the input row is hidden (blocked, left or deleted chat). */
    fun isBusy(): Boolean = findCachedViewById(ViewIds.layoutBackground)?.visibility != View.VISIBLE

    /** Opens the system contact editor filled with a shared contact's name and phone. */
    fun addContact(name: String?, phone: String?) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
            .setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, name)
            .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        startActivity(intent)
    }

    fun onPlayClick(messageId: String, path: String) {
        audioPlayer.play(messageId, path)
    }

    fun onUploadCancelClick(message: ChatMessage) {
        viewModel.deleteMessages(listOf(message), false)
    }

    /** Ids of the voice messages whose download this screen has asked for. */
    private val requestedVoiceDownloads = mutableSetOf<String>()

    /** A voice row shown without its local file fetches it (DownloadVoiceWorker), once per screen. */
    fun autoDownloadVoiceIfPossible(message: ChatMessage) {
        val options = message.options as? VoiceMessageOptions ?: return
        if (requestedVoiceDownloads.add(message.messageId)) {
            downloadFile(message.messageId, FileDomainEntity(FileType.VoiceType, options.path))
        }
    }


    /** The chat can no longer be written to (left, removed or deleted): the input row goes away. */
    fun onChatUnavailable() {
        hideKeyboard()
        findCachedViewById(ViewIds.layoutBackground)?.visibility = View.GONE
        findCachedViewById(ViewIds.btnCall)?.isEnabled = false
        findCachedViewById(ViewIds.btnVideoCall)?.isEnabled = false
    }

    fun closeSearch() {
        findCachedViewById(ViewIds.searchMessageView)?.visibility = View.GONE
    }

    fun openSearch() {
        findCachedViewById(ViewIds.searchMessageView)?.visibility = View.VISIBLE
    }

    fun showSnackbar(messageRes: Int) {
        view?.let { Snackbar.make(it, messageRes, Snackbar.LENGTH_LONG).show() }
    }

    fun playVideoClick(message: ChatMessage) {
        // Playback opens FullscreenVideoActivity once the storage permission is granted.
        openFullscreenVideo(message)
    }

    private fun bindVoiceAndAttachments() {
        findCachedViewById(ViewIds.btnInstantVoiceMessage)?.setOnTouchListener(VoiceRecordTouchListener(this))
        audioRecorder.recordResults
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onNext = VoiceRecordResultHandler(this))
            .addTo(viewDisposables)
        audioRecorder.durationUpdates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { Timber.e(it) }, onNext = TimerTextUpdater(this))
            .addTo(viewDisposables)
        sharedPhotoViewModel.photoFile.observe(viewLifecycleOwner, Observer<File?> { photo ->
            photo?.let { AttachmentFileObserver(this).onChanged(it) }
        })
    }

    override fun onDestroyView() {
        // A recording cannot outlive the button held for it: it is dropped as a slide to cancel is.
        if (instantVoiceState.isRecording) cancelVoiceRecording()
        viewDisposables.clear()
        super.onDestroyView()
    }

    /** The voice button was pressed: records at once when the microphone is allowed, else asks for it. */
    fun startVoiceMessage() {
        StartRecordAction(this).invoke()
    }

    /**
     * Starts recording a voice message into the voice directory as voice_message_<id>.aac, the name
     * the voice downloads use too. The recorder stops by itself after VOICE_MAX_DURATION_MS and
     * reports that through AudioRecorder.onInfo.
     */
    fun startVoiceRecording() {
        if (instantVoiceState.isRecording || audioRecorder.recorder != null) return
        val messageId = UUID.randomUUID().toString()
        val directory = File(voiceDirectoryPath(requireContext()))
        directory.mkdirs()
        val file = File(directory, "voice_message_$messageId.aac")
        val recorder = MediaRecorder()
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(file.absolutePath)
            recorder.setMaxDuration(VOICE_MAX_DURATION_MS.toInt())
            recorder.setOnInfoListener(audioRecorder)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            // prepare() throws IOException, start() and the setters RuntimeExceptions (microphone busy).
            Timber.tag("AUD").e(e, "Voice recording could not start")
            recorder.release()
            file.delete()
            showSnackbar(R.string.chat_voice_record_failed)
            return
        }
        audioRecorder.recorder = recorder
        audioRecorder.outputFile = file
        audioRecorder.messageId = messageId
        audioRecorder.state = AudioRecorder.RecorderState.RECORDER_STATE_RECORDING
        audioRecorder.durationTimer = RecordingTimer(audioRecorder, VOICE_MAX_DURATION_MS, 1000L).start()
        instantVoiceState.isRecording = true
        showVoiceMessageView()
    }

    /**
     * The voice button was released: the recording ends and goes out as a RecordResult, which
     * VoiceRecordResultHandler stores and uploads. A press too short to capture anything
     * (MediaRecorder.stop throws) is dropped as cancelled.
     */
    fun stopVoiceRecording() {
        audioRecorder.durationTimer?.cancel()
        audioRecorder.durationTimer = null
        val recorder = audioRecorder.recorder
        if (recorder == null) {
            hideVoiceMessageView()
            return
        }
        val file = audioRecorder.outputFile
        val stopped = try {
            recorder.stop()
            true
        } catch (e: RuntimeException) {
            Timber.tag("AUD").w(e, "Nothing was recorded")
            false
        }
        recorder.release()
        audioRecorder.recorder = null
        audioRecorder.state = AudioRecorder.RecorderState.RECORDER_STATE_IDLE
        if (stopped && file != null) {
            audioRecorder.recordResults.onNext(
                RecordResult(RecordEndReason.RECORD_ENDED_BY_USER, file, audioRecorder.readDuration(file), audioRecorder.messageId))
        } else {
            file?.delete()
            audioRecorder.recordResults.onNext(RecordResult(RecordEndReason.RECORD_CANCELLED, null, 0L, audioRecorder.messageId))
            hideVoiceMessageView()
        }
    }

    /**
     * A recording has ended, by the user or at the duration limit: the recorder is let go if it is
     * still held (at the limit MediaRecorder has stopped by itself) and the voice row is hidden.
     */
    fun stopVoiceMessage() {
        releaseRecorder()
        hideVoiceMessageView()
    }

    /** Drops the running recording and its file, as a slide to cancel does. */
    private fun cancelVoiceRecording() {
        if (releaseRecorder()) {
            audioRecorder.recordResults.onNext(RecordResult(RecordEndReason.RECORD_CANCELLED, null, 0L, audioRecorder.messageId))
            audioRecorder.outputFile?.delete()
        }
        hideVoiceMessageView()
    }

    /** Stops the duration timer and lets the recorder go; false when none was held. */
    private fun releaseRecorder(): Boolean {
        audioRecorder.durationTimer?.cancel()
        audioRecorder.durationTimer = null
        val recorder = audioRecorder.recorder ?: return false
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // At the duration limit MediaRecorder has stopped by itself; a too short press recorded nothing.
            Timber.tag("AUD").d(e, "Recorder already stopped")
        }
        recorder.release()
        audioRecorder.recorder = null
        audioRecorder.state = AudioRecorder.RecorderState.RECORDER_STATE_IDLE
        return true
    }

    /** Shows the recording row over the input: timer at zero, the input sliding out, the mic pulsing. */
    private fun showVoiceMessageView() {
        TimerTextUpdater(this).invoke(0L)
        (findCachedViewById(ViewIds.tvSlideToCancel) as TextView).apply {
            setText(R.string.chat_voice_slide_to_cancel)
            translationX = 0f
            alpha = 1f
        }
        findCachedViewById(ViewIds.vInstantVoiceMessage)?.visibility = View.VISIBLE
        val inputWidth = findCachedViewById(ViewIds.layoutBackground)?.width ?: 0
        voiceAnimators += ValueAnimator.ofFloat(0f, -inputWidth.toFloat()).apply {
            duration = VOICE_ANIMATION_MS
            addUpdateListener(ChatFragmentAnimationListener(1, this@ChatFragment))
            start()
        }
        voiceAnimators += ValueAnimator.ofFloat(1f, 1.3f).apply {
            duration = VOICE_ANIMATION_MS * 3
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(ChatFragmentAnimationListener(0, this@ChatFragment))
            start()
        }
    }

    /** Ends the recording gesture and puts the input row back in place of the voice row. */
    fun hideVoiceMessageView() {
        instantVoiceState.isRecording = false
        voiceAnimators.forEach { it.cancel() }
        voiceAnimators.clear()
        if (view == null) return
        findCachedViewById(ViewIds.vInstantVoiceMessage)?.visibility = View.GONE
        findCachedViewById(ViewIds.ivInstantVoiceMessagePressed)?.apply {
            scaleX = 1f
            scaleY = 1f
        }
        findCachedViewById(ViewIds.tvSlideToCancel)?.apply {
            translationX = 0f
            alpha = 1f
        }
        findCachedViewById(ViewIds.layoutBackground)?.translationX = 0f
        TimerTextUpdater(this).invoke(null)
    }

    /** Opens the in-chat camera; a photo taken there comes back to onActivityResult. */
    fun takePhoto() {
        CameraCapture().startCameraPreview(
            this, false, viewModel.chatId, viewModel.chatNameLiveData.value ?: "", viewModel.chatAvatar.value
        )
    }

    /** Lets the user pick a picture to send; it is previewed in SharedPhotoFragment first. */
    fun openGalleryPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, getString(R.string.text_select_picture)), REQUEST_GALLERY)
    }

    /** Lets the user pick any document to send as a file message. */
    fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, getString(R.string.chat_pick_file_title)), REQUEST_FILE)
    }

    /** Downloads a message's attachment; progress arrives on the view model's fileDownloadLiveData. */
    fun downloadFile(messageId: String, fileInfo: FileDomainEntity) {
        viewModel.downloadFile(messageId, fileInfo)
    }

    /**
     * The chat menu's delete. Confirmed, the history is cleared and the chat deleted for this user;
     * with the box ticked the history is cleared for everyone instead (see ChatLoadAction).
     */
    fun showDeleteAccountDialog() {
        val context = context ?: return
        val forEveryone = CheckBox(context).apply { setText(R.string.chat_delete_clear_for_everyone) }
        val dialog = AlertDialog.Builder(context, R.style.DialogStyle)
            .setTitle(R.string.screen_chat_delete_dialog_header)
            .setMessage(R.string.screen_chat_delete_dialog_body)
            .setPositiveButton(R.string.screen_delete_account_dialog_confirm) { _, _ ->
                clearForEveryone = forEveryone.isChecked
                deleteChatAfterClear = true
                ChatLoadAction(this).invoke()
            }
            .setNegativeButton(R.string.text_cancel, null)
            .create()
        val padding = (DIALOG_PADDING_DP * resources.displayMetrics.density).toInt()
        dialog.setView(forEveryone, padding, 0, padding, 0)
        dialog.setOnShowListener(AlertButtonColorizer(dialog))
        dialog.show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = PermissionUtils.verifyPermissions(*grantResults)
        when (requestCode) {
            REQUEST_FILE -> if (granted) openFilePicker()
            REQUEST_GALLERY -> if (granted) openGalleryPicker()
            REQUEST_CAMERA -> if (granted) takePhoto()
            REQUEST_DOWNLOAD -> {
                pendingDownloadCallback?.let { if (granted) it.grant() else it.cancel() }
                pendingDownloadCallback = null
            }
            REQUEST_VIDEO -> {
                pendingVideoCallback?.let { if (granted) it.grant() else it.cancel() }
                pendingVideoCallback = null
            }
            // REQUEST_RECORD: the press that asked has ended by now, so the next press records.
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_GALLERY -> GalleryPicker().parseGalleryResult(context, resultCode, data)
                ?.takeIf { it.type.startsWith("image/") }
                ?.let { openPhotoPreview(it.mediaUri) }
            REQUEST_CAMERA_PREVIEW -> {
                val camera = CameraCapture().apply { handleCameraResult(context, resultCode, data) }
                val photoUri = camera.resultUri
                if (data?.getBooleanExtra("EXTRA_RESULT_IS_PHOTO", false) == true && photoUri != null) {
                    openPhotoPreview(photoUri)
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    // A held shutter records a video; TrimActivity's result comes here and goes out as a video message.
                    sendTrimmedVideo(data)
                }
            }
            REQUEST_FILE -> if (resultCode == Activity.RESULT_OK) data?.data?.let(::attachPickedFile)
        }
    }

    /** The picked or taken photo is shown with edit and send; a sent photo returns through photoFile. */
    private fun openPhotoPreview(photoUri: Uri) {
        viewModel.router.navigateTo(
            SharedPhotoFragment.PhotoArgs(
                mode = PHOTO_PREVIEW_MODE,
                photoUri = photoUri,
                chatName = viewModel.chatNameLiveData.value ?: "",
                chatId = viewModel.chatId
            )
        )
    }

    /** Copies the picked document off the main thread into a local file, then sends it. */
    private fun attachPickedFile(uri: Uri) {
        val appContext = requireContext().applicationContext
        Single.fromCallable { copyPickedFile(appContext, uri) }
            .applySchedulers()
            .subscribeBy(
                onError = {
                    Timber.e(it, "The picked file could not be copied")
                    showSnackbar(R.string.chat_file_attach_failed)
                },
                onSuccess = { MessageSendAction(this, it, "").invoke() }
            )
            .addTo(viewModel.disposables)
    }

    /**
     * The upload worker reads a file path, so the content is copied into cache/attachments under
     * its display name (prefixed with the time, so equal names do not collide).
     */
    private fun copyPickedFile(context: Context, uri: Uri): FileDomainEntity {
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: "file"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) name = cursor.getString(0)
        }
        name = name.replace(File.separatorChar, '_')
        val directory = File(context.cacheDir, "attachments")
        directory.mkdirs()
        val target = File(directory, "${System.currentTimeMillis()}_$name")
        val input = resolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        return FileDomainEntity(FileType.DocumentType, target.absolutePath, name = name, size = target.length())
    }

    class ChatFragmentFactory(
        private val chatId: String?,
        private val user: UserUIModel?,
        private val hasExtras: Boolean?
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = ChatFragment().apply {
            arguments = bundleOf(CHAT_ID_ARG to chatId, USER_ARG to user, HAS_EXTRAS_ARG to hasExtras)
        }
    }

    companion object {
        private const val CHAT_ID_ARG = "CHAT_ID_ARG"
        private const val USER_ARG = "USER_ARG"
        private const val HAS_EXTRAS_ARG = "HAS_EXTRAS_ARG"
        private const val FIRST_PAGE_SIZE = 20

        /** The view models that have loaded their chat; a new one after process death is not among them. */
        private val chatLoadedViewModels: MutableSet<ChatViewModel> =
            Collections.newSetFromMap(WeakHashMap<ChatViewModel, Boolean>())

        const val REQUEST_FILE = 3
        const val REQUEST_DOWNLOAD = 4
        const val REQUEST_GALLERY = 5
        const val REQUEST_VIDEO = 6
        const val REQUEST_RECORD = 7
        const val REQUEST_CAMERA = 8

        /** The activity request code CameraCapture.startCameraPreview uses. */
        const val REQUEST_CAMERA_PREVIEW = 2

        /** Any mode but SharedPhotoFragment.MODE_DOWNLOADED_MESSAGE_CONTENT previews a photo to send. */
        private const val PHOTO_PREVIEW_MODE = 1

        /** 15 minutes, the span app.audio.RecordingTimer counts the elapsed time from. */
        private const val VOICE_MAX_DURATION_MS = 900_000L
        private const val VOICE_ANIMATION_MS = 200L
        private const val DIALOG_PADDING_DP = 20

        /** Shows the send button while there is text, the voice button otherwise. */
        @JvmStatic
        fun setSendButtonVisibility(fragment: ChatFragment, visible: Boolean) {
            fragment.findCachedViewById(R.id.btnSend)?.visibility = if (visible) View.VISIBLE else View.GONE
            fragment.findCachedViewById(ViewIds.btnInstantVoiceMessage)?.visibility =
                if (visible) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun updateSelectionActions(fragment: ChatFragment) {
            fragment.tvSelectCount.text =
                fragment.getString(R.string.screen_chat_selected, fragment.messageAdapter?.selectedItems?.size ?: 0)
        }

        @JvmStatic
        fun refreshSelectedMessages(fragment: ChatFragment) {
            fragment.messageAdapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun setEditState(fragment: ChatFragment, state: ReplyState) = fragment.setEditState(state)

        @JvmStatic
        fun onMessageClicked(fragment: ChatFragment, state: MessageActionState, position: Int) =
            fragment.onMessageClicked(state, position)

        /** onMessageClicked with Kotlin's default mask: bit 2 set means the position defaults to 0. */
        @JvmStatic
        @JvmName("onMessageClicked\$default")
        fun onMessageClickedDefault(fragment: ChatFragment, state: MessageActionState, position: Int, mask: Int) =
            fragment.onMessageClicked(state, if (mask and 2 != 0) 0 else position)

        /** setReplyState with Kotlin's default mask: bit 2 set means the keyboard is shown. */
        @JvmStatic
        @JvmName("setReplyState\$default")
        fun setReplyStateDefault(fragment: ChatFragment, state: ReplyStatus, showKeyboard: Boolean, mask: Int) =
            fragment.setReplyState(state, if (mask and 2 != 0) true else showKeyboard)

        /** Group chats show their member count under the name; one-to-one chats show the status. */
        @JvmStatic
        fun setParticipants(fragment: ChatFragment, participants: List<ParticipantUIModel>) {
            if (fragment.callAvailable) return
            val tvStatus = fragment.findCachedViewById(ViewIds.tvStatus) as TextView? ?: return
            tvStatus.visibility = View.VISIBLE
            tvStatus.text = fragment.resources.getQuantityString(
                R.plurals.screen_chat_details_header_members_count, participants.size, participants.size
            )
        }

        /** Calls are offered only in a one-to-one chat. */
        @JvmStatic
        fun updateCallButtons(fragment: ChatFragment, chat: ChatUIModel?) {
            fragment.callAvailable = chat?.isOneToOne == true
            val visibility = if (fragment.callAvailable) View.VISIBLE else View.GONE
            fragment.findCachedViewById(ViewIds.btnCall)?.visibility = visibility
            fragment.findCachedViewById(ViewIds.btnVideoCall)?.visibility = visibility
        }

        /** The attach button: a photo from the camera, one from the gallery, any file, a location or a contact. */
        @JvmStatic
        fun showAttachMenu(fragment: ChatFragment) {
            val context = fragment.context ?: return
            val items = arrayOf(
                fragment.getString(R.string.text_camera),
                fragment.getString(R.string.text_gallery),
                fragment.getString(R.string.chat_pick_file_title),
                fragment.getString(R.string.screen_share_location_title),
                fragment.getString(R.string.screen_share_contact_title)
            )
            AlertDialog.Builder(context, R.style.DialogStyle)
                .setItems(items) { _, which ->
                    when (which) {
                        // Each asks for its permissions first (requests 8, 5 and 3), after a rationale.
                        0 -> ChatCameraPermissionClick(fragment).invoke(fragment.requireView())
                        1 -> AttachClickAction(fragment).invoke(fragment.requireView())
                        2 -> FileAttachClickAction(fragment).invoke(fragment.requireView())
                        // LocationPickerFragment and ShareContactFragment, for this chat.
                        3 -> ChatSendClickHandler(1, fragment).invoke(fragment.requireView())
                        else -> ChatSendClickHandler(0, fragment).invoke(fragment.requireView())
                    }
                }
                .show()
        }

        /** The header's menu button: search in the chat, mute or unmute it, or delete it (ChatMenuItemClickListener). */
        @JvmStatic
        fun showMessageMenu(fragment: ChatFragment, anchor: View) {
            val popup = android.widget.PopupMenu(anchor.context, anchor)
            popup.inflate(R.menu.menu_chat)
            // The view model keeps the chat's mute flag in isMuted (ChatSetupConsumer).
            if (fragment.viewModel.isMuted.value == true) popup.menu.findItem(R.id.menuBtnMuteChat).setTitle(R.string.chat_dlg_unmute)
            popup.setOnMenuItemClickListener(ChatMenuItemClickListener(fragment))
            popup.show()
        }

        /** The header opens the other user's profile in a one-to-one chat, the chat's details otherwise. */
        @JvmStatic
        fun onHeaderClicked(fragment: ChatFragment) {
            val viewModel = fragment.viewModel
            val chat = viewModel.chatLiveData.value ?: return
            val otherUserId = viewModel.companionUserId()
            if (chat.isOneToOne && otherUserId != null) {
                viewModel.router.navigateTo(OtherProfileFragment.ProfileRoute(otherUserId))
            } else {
                viewModel.router.navigateTo(GroupChatDetailsFragment.GroupChatDetailsScreen(chat.id))
            }
        }

        /** Copies a text or reply message's text to the clipboard. */
        @JvmStatic
        fun copyMessageText(fragment: ChatFragment, message: ChatMessage) {
            val text = when (val options = message.options) {
                is TextMessageOptions -> options.message
                is ReplyMessageOptions -> options.replyMessage
                else -> return
            }
            val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        }

        /** Downloads a photo, video or file message's attachment (see downloadFile). */
        @JvmStatic
        fun saveFileToDownloads(fragment: ChatFragment, message: ChatMessage) {
            val fileInfo = when (val options = message.options) {
                is FileMessageOptions -> FileDomainEntity(FileType.DocumentType, options.path, name = options.name, size = options.size)
                is PhotoMessageOptions -> FileDomainEntity(FileType.ImageType, options.path.original)
                is VideoMessageOptions -> FileDomainEntity(FileType.VideoType, options.paths.firstOrNull() ?: return, size = options.size)
                else -> return
            }
            fragment.downloadFile(message.messageId, fileInfo)
        }

        /** The loader ChatObserver hands the chat's avatar to. */
        @JvmStatic
        fun getAvatarLoader(fragment: ChatFragment): AvatarLoader = fragment.avatarLoader

    }
}
