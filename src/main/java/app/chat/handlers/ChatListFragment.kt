/*
 * Runs the chat list screen: a RecyclerView fed by ChatListAdapter, an empty state, a search field
 * and buttons that route clicks through FragmentClickHandler. onViewCreated wires the view model's
 * streams. A chat id left in preferences is watched by ChatObserver, and chatsLiveData and
 * chatLiveData drive the list and its scroll. The repository's chat stream is loaded, filtered and
 * mapped before ChatMessagesUpdateHandler receives it, and a chat requested through
 * currentChatDataProvider is opened. openSearch and resetSearch each rebind the search button to
 * the other.
 */
package app.chat.handlers

import unnamed.ChatSettingsAction
import unnamed.FragmentClickHandler
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import com.evterex.App
import com.evterex.R
import app.account.session.AvatarLoader
import app.chat.contacts2.ChatListLoader
import app.chat.create.CreateChatFragment
import com.evterex.presentation.main.chat.ChatActivity
import app.ui.subnav.SubnavFragment
import app.ui.subnav.router.BackHandler
import app.ui.dialogs.ListItemClickListener
import presentation.emptystate.EmptyStateView
import presentation.emptystate.EmptyStateParams
import app.chat.list.ChatListAdapter
import app.chat.model.ChatUIModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.withLatestFrom
import kotlinx.android.synthetic.main.fragment_chat_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.terrakok.cicerone.android.support.SupportAppScreen
import timber.log.Timber
import app.util.rx.applySchedulers
import app.ui.extensions.gone
import app.ui.extensions.isVisible
import app.ui.extensions.setOnSafeClickListener
import app.ui.extensions.visible

class ChatListFragment : SubnavFragment(), BackHandler {

  override val viewModel: ChatListViewModel by viewModel()

  private val imageManager: AvatarLoader by inject()

  /**
   * Built in a field initializer, so reading imageManager resolves the injected loader when the
   * fragment is constructed; clicks open the chat and long clicks show the settings dialog.
   */
  internal val chatAdapter =
    ChatListAdapter(imageManager, ::handleAdapterClick, ::handleAdapterLongClick)

  private fun handleAdapterClick(chat: ChatUIModel) {
    viewModel.openChat(chat)
    resetSearch()
  }

  override fun getLayoutId() = R.layout.fragment_chat_list

  /**
   * Set by ChatObserver after it opens the stored chat and reset when that chat's LiveData emits
   * null, so the same chat opens only once per appearance.
   */
  var chatIdHandled = false

  private var emptyStateController: EmptyStateView? = null

  var lastChatsCount = 0

  private fun handleAdapterLongClick(chat: ChatUIModel) {
    // Label order matters: index 0 is mute or unmute depending on chat.isMuted, index 1 is delete.
    val data = arrayOf(
      getString(if (chat.isMuted) R.string.chat_dlg_unmute else R.string.chat_dlg_mute),
      getString(R.string.chat_dlg_delete)
    )
    // Actions follow the same order as the labels, built as ChatSettingsAction with indices 0 and
    // 1.
    val items = listOf<() -> Unit>({ ChatSettingsAction(0, this, chat).invoke() }, { ChatSettingsAction(1, this, chat).invoke() })

    val context = context ?: return
    AlertDialog.Builder(context, R.style.DialogStyle)
      .setTitle(R.string.chat_dlg_title)
      .setItems(data, ListItemClickListener(items))
      .create()
      .show()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    emptyStateController = EmptyStateView(viewEmptyState, EmptyStateParams.InviteHeaderParams(), {
      viewModel.router.navigateTo(CreateChatFragment.CreateChatFactory())
    })
    // ChatObserver clears this key after opening the chat, so the chat is only observed while an
    // id is still pending.
    val chatId = viewModel.chatIdHandler.preferences.getString("chat_id", null)
    if (chatId != null) {
      val chatLiveData =
        Transformations.map(viewModel.getChatsUseCase.chatsRepo.getChatLiveData(chatId), NullableUiModelMapper)
      chatLiveData.observe(viewLifecycleOwner, ChatObserver(this))
    }
    val linearLayoutManager = LinearLayoutManager(context)
    rvChats.layoutManager = linearLayoutManager
    rvChats.adapter = chatAdapter
    if (!viewEmptyState.isVisible()) {
      fab.hide()
      emptyStateController?.bindState()
    }

    viewModel.chatsLiveData.observe(viewLifecycleOwner, ChatListObserver(this, linearLayoutManager))
    viewModel.chatLiveData.observe(
      viewLifecycleOwner,
      ScrollToTopObserver(this, linearLayoutManager)
    )

    val chatListViewModel = viewModel
    // takeUntil { it } passes values up to and including the first true, then completes;
    // withLatestFrom drops any value that arrives before updateManager.state has emitted and pairs
    // the rest with its latest state.
    chatListViewModel.dataLoadManager.loadedSubject
      .observeOn(AndroidSchedulers.mainThread())
      .takeUntil { it }
      .withLatestFrom(chatListViewModel.updateManager.state)
      .subscribeBy(onError = { Timber.e(it) }, onNext = ToggleStateHandler(chatListViewModel))
      .addTo(chatListViewModel.disposables)

    val getChatsUseCase = chatListViewModel.getChatsUseCase
    // Each repository emission is expanded by ChatListLoader through flatMap, passed through
    // ChatFilter and mapped to UI models before the handler gets it.
    getChatsUseCase.chatsRepo.observeChats()
      .flatMap(ChatListLoader(getChatsUseCase))
      .map(ChatFilter)
      .map(ChatListMapper(chatListViewModel))
      .applySchedulers()
      .subscribeBy(onError = { Timber.e(it) }, onNext = ChatMessagesUpdateHandler(chatListViewModel))
      .addTo(chatListViewModel.disposables)

    // Opens the chat requested from outside the list, if there is one
    val notificationPayload = chatListViewModel.currentChatDataProvider
    // Either id sets isPaginating, but only a present chatId leads to opening something; a userId
    // alone changes just the flag.
    if (notificationPayload.userId != null || notificationPayload.chatId != null) {
      chatListViewModel.isPaginating = true
      val currentChat = chatListViewModel.currentChatDataProvider
      if (currentChat.chatId != null) {
        Timber.d("---->> current chat id ${currentChat.chatId} userId = ${currentChat.userId}")
        if (currentChat.userId != null) {
          // With both ids the chat with that user is fetched and handed to ChatEventHandler
          // instead of navigating directly.
          chatListViewModel.updateChatsUseCase.chatsRepo.getChatWithUser(currentChat.userId!!)
            .applySchedulers()
            .subscribeBy(onError = { Timber.e(it) }, onSuccess = ChatEventHandler(chatListViewModel))
            .addTo(chatListViewModel.disposables)
        } else {
          // With only a chatId the chat activity is opened directly, passing isPaginating, which
          // is true at this point.
          chatListViewModel.router.navigateTo(
            ChatActivity.ChatActivityIntentBuilder(currentChat.chatId, null, chatListViewModel.isPaginating)
          )
        }
      }
    }

    fab.setOnSafeClickListener(FragmentClickHandler(0, this))

    btnInviteFriends.setOnSafeClickListener(FragmentClickHandler(1, this))

    btnNewGroupChat.setOnSafeClickListener(FragmentClickHandler(2, this))

    btnSearch.setOnSafeClickListener(FragmentClickHandler(3, this))

    searchView.setOnQueryTextListener(ChatSearchListener(this))
  }

  companion object {
    /** Opens the search field, for the list's button events (unnamed.FragmentClickHandler). */
    @JvmStatic
    fun openSearch(fragment: ChatListFragment) = fragment.openSearch()
  }

  /**
   * Replaces the button's FragmentClickHandler listener set in onViewCreated, so the next click
   * closes the search instead.
   */
  internal fun openSearch() {
    searchView.visible()

    btnSearch.apply {
      setImageResource(R.drawable.ic_close_grey_24)
      setOnSafeClickListener { resetSearch() }
    }
  }

  internal fun resetSearch() {
    searchView.apply {
      setQuery("", false)
      clearFocus()
      gone()
    }

    btnSearch.apply {
      setImageResource(R.drawable.ic_search_gray)
      setOnSafeClickListener { openSearch() }
    }
  }

  class ChatListFragmentFactory : SupportAppScreen() {
    override fun getFragment(): Fragment = ChatListFragment()
  }

  /**
   * Always consumes the back press: flags the exit on App when the application is that type, then
   * leaves through the router.
   */
  override fun canGoBack(): Boolean {
    (activity?.application as? App)?.exitRequested = true
    viewModel.router.exit()
    return true
  }
}
