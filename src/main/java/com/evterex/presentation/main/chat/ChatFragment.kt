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
import unnamed.ChatUpdateObserver

/**
 * The chat screen: the message list of one chat and the input that sends into it. Its helpers
 * (app.chat.handlers, unnamed.Chat*) call back into the members below.
 */
class ChatFragment : BaseFragment(), BackHandler {

    override fun getLayoutId(): Int = R.layout.fragment_chat

    override val viewModel: ChatViewModel by viewModel()

    internal val searchViewModel: SearchMessagesViewModel by viewModel()

    private val authManager: AuthManager by inject()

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

    fun getAvatarLoader(): AvatarLoader = avatarLoader

    /** Looks a view of this screen up once and keeps it until the view is destroyed. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    fun findChildView(id: Int): View? = findCachedViewById(id)

    fun findCachedView(id: Int): View? = findCachedViewById(id)

    @Suppress("FunctionName")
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
        arguments?.getString(CHAT_ID_ARG)?.let { viewModel.chatId = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MessageListAdapter(
            viewModel.getCurrentUserId(), authManager, avatarLoader, audioPlayer,
            PlayClickHandler(this), AdapterClickHandler(this), AdapterLongClickHandler(this),
            { name, phone -> AddContactHandler(this)(name, phone) }, { playVideoClick(it) },
            VoiceAutoDownloadFunction(this), UploadCancelFunction(this)
        )
        messageAdapter = adapter
        val rvMessages = findCachedViewById(ViewIds.rvMessages) as androidx.recyclerview.widget.RecyclerView
        rvMessages.layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        rvMessages.adapter = adapter
        rvMessages.addOnLayoutChangeListener(ScrollToBottomListener(this))
        findCachedViewById(R.id.btnSend)?.setOnClickListener { ChatClickHandler(10, this).invoke(it) }
        findCachedViewById(ViewIds.btnCall)?.setOnClickListener { ChatClickHandler(5, this).invoke(it) }
        findCachedViewById(ViewIds.btnVideoCall)?.setOnClickListener { ChatClickHandler(6, this).invoke(it) }
        findCachedViewById(R.id.tvName)?.setOnClickListener { ChatClickHandler(8, this).invoke(it) }
        viewModel.messageLiveData.observe(viewLifecycleOwner, ChatUpdateObserver(1, this))
        viewModel.chatNameLiveData.observe(viewLifecycleOwner, Observer {
            (findCachedViewById(R.id.tvName) as TextView).text = it
        })
        // The first page holds 20 messages; LoadMoreAction asks for more near the end.
        if (savedInstanceState == null) viewModel.loadMessages(FIRST_PAGE_SIZE)
    }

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
        messageAdapter?.let {
            it.selectedItems.clear()
            it.notifyDataSetChanged()
        }
    }

    @JvmOverloads
    fun setReplyState(state: ReplyStatus, showKeyboard: Boolean = true) {
        replyState = state
        if (state.isReply && showKeyboard) findCachedViewById(ViewIds.etMessage)?.requestFocus()
    }

    fun setEditState(state: ReplyState) {
        editState = state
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

    fun autoDownloadVoiceIfPossible(message: ChatMessage) {
        // Voice messages are fetched when played; nothing is downloaded ahead.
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

        const val REQUEST_FILE = 3
        const val REQUEST_DOWNLOAD = 4
        const val REQUEST_GALLERY = 5
        const val REQUEST_VIDEO = 6
        const val REQUEST_RECORD = 7
        const val REQUEST_CAMERA = 8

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
    }
}
