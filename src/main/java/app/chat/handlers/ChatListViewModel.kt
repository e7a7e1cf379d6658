/*
 * Drives the chat list screen. It holds the list and scroll flags as LiveData, sends navigation
 * through the Cicerone router, and runs the mute toggle as an Rx call whose subscription is kept
 * in disposables. The companion's toChatItem turns a stored ChatBundle into a ChatUIModel. It
 * takes the first message after sorting with ChatTimeComparator, names that message's author, and
 * then builds either a deleted-account row or the regular toChatUIModel mapping.
 */
package app.chat.handlers

import android.app.Application
import android.content.Context
import android.content.Intent
import app.chat.create.CreateChatFragment
import app.chat.creategroup.CreateGroupChatFragment
import app.util.rx.applySchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.android.support.SupportAppScreen
import androidx.lifecycle.MutableLiveData
import app.account.session.AuthManager
import app.account.session.ContactsSyncState
import app.chat.contacts2.ChatDependencies
import app.chat.contacts2.ClearChatHistoryUseCase
import app.chat.contacts2.SetChatSettingsUseCase
import app.chat.contacts2.DeleteChatUseCase
import app.chat.contacts2.ChatsRepositoryHolder
import app.chat.lifecycle.ReadyCompletableProvider
import app.chat.model.ChatUIModel
import app.chat.model.LastMessageDTO
import app.chat.model.MessageModel
import app.chat.model.ParticipantUIModel
import app.chat.model.toChatUIModel
import app.contacts.usecase.GetTtUsersUseCase
import app.data.model.EntityType
import app.domain.entity.ChatBundle
import app.domain.state.UpdateStateHolder
import app.prefs.CurrentIdsStore
import app.prefs.ImageUrlStore
import app.ui.subnav.SubnavViewModel
import app.ui.util.PreferencesHolder
import app.util.ObservableUtils
import com.google.gson.Gson
import com.evterex.R
import com.evterex.presentation.main.chat.ChatActivity
import ru.terrakok.cicerone.Router

class ChatListViewModel(
    app: Application,
    val getChatsUseCase: ChatDependencies,
    val updateChatsUseCase: ChatsRepositoryHolder,
    val authManager: AuthManager,
    val chatIdHandler: PreferencesHolder,
    private val shareDataProvider: ImageUrlStore,
    val currentChatDataProvider: CurrentIdsStore,
    @JvmField val setChatSettingsUseCase: SetChatSettingsUseCase,
    val deleteChatUseCase: DeleteChatUseCase,
    val clearChatHistoryUseCase: ClearChatHistoryUseCase,
    private val getUsersUseCase: GetTtUsersUseCase,
    val sendPushTokenUseCase: ReadyCompletableProvider,
    val router: Router,
    val dataLoadManager: ContactsSyncState,
    val updateManager: UpdateStateHolder,
    val gson: Gson
) : SubnavViewModel(app) {
    /**
     * Passed to ChatActivityIntentBuilder on every openChat; nothing in this class changes it.
     */
    var isPaginating: Boolean = false
    val chatsLiveData = MutableLiveData<List<ChatUIModel>>()

    /** False scrolls the list back to its top (ScrollToTopObserver). */
    val chatLiveData = MutableLiveData<Boolean>()

    /**
     * Builds the chat screen from the item's id, a null second argument and the current
     * isPaginating value, then navigates to it.
     */
    fun openChat(item: ChatUIModel) {
        val creator = ChatActivity.ChatActivityIntentBuilder(item.id, null, isPaginating)
        router.navigateTo(creator)
    }

    /** Mutes an unmuted chat and unmutes a muted one. */
    fun changeMuteStatus(chat: ChatUIModel) {
        // The last argument is the requested mute state, the negation of the current one: a chat
        // with isMuted true sends false. Errors go to ErrorHandler, and the subscription is kept
        // in disposables.
        setChatSettingsUseCase.getChatById(chat.id, emptyList(), chat.isOneToOne, !chat.isMuted)
            .applySchedulers()
            .subscribeBy(onError = ErrorHandler(this))
            .addTo(disposables)
    }

    /** The list's button events (unnamed.FragmentClickHandler). */
    @JvmField
    val eventSubject = ChatListEventSubject(this)

    fun onFabClick() {
        router.navigateTo(CreateChatFragment.CreateChatFactory())
    }

    fun onNewGroupClick() {
        router.navigateTo(CreateGroupChatFragment.Screen())
    }

    /** Opens the share chooser with the invitation text and the app's link. */
    fun onInviteClick() {
        // The share text resource is used as a format string whose placeholder is filled with the
        // app link resource.
        router.navigateTo(InviteScreen(getString(R.string.screen_settings_share_app_text)
            .format(getString(R.string.app_link))))
    }

    /**
     * Its intent is a chooser with a null title over a plain-text ACTION_SEND that carries the
     * invitation text as EXTRA_TEXT.
     */
    class InviteScreen(private val text: String) : SupportAppScreen() {
        override fun getActivityIntent(context: Context): Intent = Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null
        )
    }

    companion object {
        /**
         * Maps one ChatBundle to a list row. It uses the view model only for the current user id,
         * string resources, Gson and the application context.
         */
        fun toChatItem(viewModel: ChatListViewModel, chat: ChatBundle): ChatUIModel {
            val creatorId = viewModel.authManager.getUserIdOrEmpty()
            val lastMessage =
                chat.messagesList.sortedWith(ChatTimeComparator()).firstOrNull()
            val lastMessageText = lastMessage?.messageText
            val lastMessageDate = lastMessage?.createdAt ?: 0L
            // The author is the participant whose id equals the message's userId. It stays null
            // when no participant matches.
            val author = chat.participantList.find { it.id == lastMessage?.userId }
            val participantUI = author?.let{ ParticipantUIModel(it.id, it.contactName, it.userName, it.name) }
            // The current user's own messages show the "you" string. Otherwise the author's
            // display name is shown, which is null when no author was found.
            var authorName = if (participantUI?.id == creatorId) {
                viewModel.getString(R.string.chat_author_you)
            } else {
                participantUI?.displayName
            }
            // The MessageModel is built only so its options can be turned into JSON by
            // ObservableUtils.toJson. Its createdAt defaults to 0 and the field after isRead is
            // fixed at 0.
            var messageModel: MessageModel? = lastMessage?.let {
                val gson = viewModel.gson
                MessageModel(
                    it.id,
                    it.userId,
                    it.chatId,
                    it.messageText,
                    it.createdAt ?: 0L,
                    it.type,
                    it.isEdited,
                    it.isDeleted,
                    it.isRead,
                    0,
                    it.status,
                    options = ObservableUtils.toJson(gson, it.type, it.options)
                )
            }
            // Reads the recipient name from those options for the current user. It falls back to
            // an empty string when there is no message or no options.
            val messageRecipientName =
                messageModel?.options?.let { options ->
                    ObservableUtils.retrieveRecipientName(options, viewModel.app, creatorId)
                } ?: ""
            val isGroup = chat.chat.isGroup
            // True only for a group in which every other participant is marked deleted, where a
            // null isDeleted counts as not deleted. Others marked true and true give true; true
            // and null give false.
            val isDeletedEntry = isGroup && chat.participantList.none { it.id != creatorId && it.isDeleted != true }
            val lastMessageStatus = lastMessage?.status ?: EntityType.Default.PendingStatus.PENDING
            val lastIsRead = lastMessage?.isRead ?: false
            // The deleted-account row replaces the name with the deleted_account string, drops the
            // avatar, and sets isOneToOne false and isDeleted true.
            if (isGroup && isDeletedEntry) {
                val name = viewModel.getString(R.string.deleted_account)
                return ChatUIModel(
                    chat.chat.id,
                    name,
                    chat.chat.participantsCount,
                    avatar = null,
                    lastMsgDTO = LastMessageDTO(
                        lastMessageText,
                        lastMessageDate,
                        lastMessageStatus,
                        lastMessage?.userId,
                        authorName,
                        creatorId, lastIsRead,
                        messageRecipientName
                    ),
                    unreadCount = chat.unread?.unread ?: 0,
                    description = chat.chat.description,
                    createdBy = chat.chat.createdBy,
                    isMuted = chat.chat.isMuted,
                    isOneToOne = false,
                    isDeleted = true
                )
            } else {
                // Every other chat goes through toChatUIModel with the same LastMessageDTO and an
                // unread count that defaults to 0.
                return chat.chat.let {
                    it.toChatUIModel(
                        LastMessageDTO(
                            lastMessageText,
                            lastMessageDate,
                            lastMessageStatus,
                            lastMessage?.userId,
                            authorName,
                            creatorId, lastIsRead,
                            messageRecipientName
                        ), chat.unread?.unread ?: 0
                    )
                }
            }
        }
    }
}
