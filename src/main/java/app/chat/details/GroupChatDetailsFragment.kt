/*
 * Shows a group chat's details screen: a list of participants with a header and a footer, driven
 * by a view model chosen by the chat id in the arguments. onViewCreated binds the view model to
 * the chat, subscribes to chat updates, builds participantsLiveData from the chat's users and
 * refreshes single rows when a user's status changes. The adapter's header and admin rows observe
 * viewModel.adminState through viewLifecycleOwner, so they work only while a view exists. Both the
 * back button and canGoBack leave the screen through the view model's router.
 */
package app.chat.details

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.session.AvatarLoader
import app.chat.admin.AdminViewHolder
import app.chat.admin.ChatDetailsAdapter
import app.chat.model.UserUIModel
import app.chat.model.statusText
import app.profile.other.OtherProfileFragment.ProfileRoute
import app.di.applySchedulers
import app.domain.chats.ChatDetailsMapper
import app.ui.base.BaseFragment
import app.ui.fragment.FragmentFactoryHolder
import app.ui.subnav.router.BackHandler
import app.ui.util.DateFormatter
import com.evterex.R
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_group_chat_details.*
import kotlinx.android.synthetic.main.vh_header_group_chat_details.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.extensions.inflate
import app.ui.extensions.setOnSafeClickListener
import unnamed.ChatClickEventHandler

class GroupChatDetailsFragment : BaseFragment(), BackHandler {

    override val viewModel: GroupChatDetailsViewModel by viewModel()

    val membersViewModel: AddMembersSharedViewModel by sharedViewModel()

    private val imageManager: AvatarLoader by inject()

    /**
     * The adapter is built with the fragment, but its lambdas run only when rows are created or
     * bound, which happens after the view exists, so reading viewLifecycleOwner inside them is
     * valid. The header wires the add-members button, the refresh toggle and an adminState
     * observer; the footer's button opens the leave-group action.
     */
    val adapter = ChatDetailsAdapter(
        imageManager,
        { user: UserUIModel -> onChatDetailsItemClickListener(user) },
        { holder: AdminViewHolder -> onBind(holder) },
        { parent: ViewGroup ->
            GroupChatHeaderViewHolder(
                parent.inflate(R.layout.vh_header_group_chat_details),
                imageManager
            ).apply {
                val addMembersAction = AddMembersAction(this@GroupChatDetailsFragment)
                btnAddMembers.setOnSafeClickListener { addMembersAction() }

                setOnCheckedChangeListener(ToggleRefreshAction(this@GroupChatDetailsFragment))

                // Each new header holder adds its own observer; LiveData drops it when the view
                // lifecycle is destroyed.
                viewModel.adminState.observe(
                    viewLifecycleOwner,
                    ChatDetailsObserver(
                        this@GroupChatDetailsFragment,
                        this
                    )
                )
            }
        },
        { parent: ViewGroup ->
            GroupChatFooterViewHolder.create(parent).apply {
                setOnButtonClickListener(
                    LeaveGroupDialogAction(
                        this@GroupChatDetailsFragment
                    )
                )
            }
        }
    ).apply {
        // With the header shown, every list item sits one adapter position later, which the status
        // observer in onViewCreated accounts for.
        showHeader = true
        showFooter = true
    }

    /**
     * Keyed by holder, so a recycled holder that is bound again first loses its previous observer,
     * keeping one adminState observer per holder.
     */
    private val removeButtonObservers = mutableMapOf<AdminViewHolder, RemoveButtonObserver>()

    private fun onBind(view: AdminViewHolder) {
        // Without this removal every rebind would stack another observer on the same holder.
        removeButtonObservers.remove(view)?.let { viewModel.adminState.removeObserver(it) }
        val observer = RemoveButtonObserver(
            this,
            view
        )
        removeButtonObservers[view] = observer
        viewModel.adminState.observe(
            viewLifecycleOwner,
            observer
        )
    }

    private var chatDisposable: Disposable? = null

    // One observer for every view, so a new view replaces the previous view's pollers.
    private val participantsObserver = ParticipantsObserver<List<UserUIModel>>(this)

    override fun onDestroyView() {
        // Observers tied to viewLifecycleOwner are removed by LiveData itself, so clearing the map
        // only drops references to the old view's holders.
        removeButtonObservers.clear()
        super.onDestroyView()
    }

    private fun onChatDetailsItemClickListener(user: UserUIModel) {
        // Tapping your own row does nothing, and deleted users open no profile.
        if (viewModel.authManager.getUserId() == user.id) {
            return
        }

        if (!user.isDeleted) {
            viewModel.router.navigateTo(
                ProfileRoute(
                    userId = user.id
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_group_chat_details
    }

    companion object {
        fun newInstance(chatId: String): Fragment {
            return GroupChatDetailsFragment().apply {
                arguments = Bundle().apply { putString("CHAT_ID_EXTRA", chatId) }
            }
        }

        @JvmStatic
        fun refreshParticipants(fragment: GroupChatDetailsFragment) {
            // Copies the current participants into the shared view model's selected members and
            // then mirrors them into allContacts; with no participants value yet, both lists end
            // up empty.
            fragment.membersViewModel.selectedMembers.clear()
            fragment.viewModel.participantsLiveData.value?.let {
                fragment.membersViewModel.selectedMembers.addAll(it)
            }

            fragment.membersViewModel.allContacts.clear()
            fragment.membersViewModel.allContacts.addAll(fragment.membersViewModel.selectedMembers)
        }
    }

    class GroupChatDetailsScreen(chatId: String) : FragmentFactoryHolder(
        provider = GroupChatDetailsFragmentFactory(chatId = chatId)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * A missing or non-String argument throws IllegalStateException.
         */
        val chatId = arguments?.get("CHAT_ID_EXTRA") as? String
            ?: error("Arg CHAT_ID_EXTRA is missing")

        // Binds the view model to the chat: keeps the chat updated and maps its participants
        viewModel.chatId = chatId
        val chatsInteractor = viewModel.chatsInteractor
        /**
         * The subscription is added to viewModel.disposables and is released with them; a new view
         * replaces the previous view's subscription.
         */
        chatDisposable?.let { viewModel.disposables.remove(it) }
        /**
         * switchMap drops the mapping of an older chat emission as soon as a newer one arrives, so
         * only the latest chat state reaches ChatUpdateHandler.
         */
        chatDisposable = chatsInteractor.chatsRepo.getChatByIdFlowable(chatId)
            .switchMap(ChatDetailsMapper(chatsInteractor))
            .applySchedulers()
            .subscribeBy(
                onError = ChatErrorHandler,
                onNext = ChatUpdateHandler(viewModel, chatId)
            )
            .addTo(viewModel.disposables)
        /**
         * Reassigned on every onViewCreated; it must be set before the observe call below and
         * before refreshParticipants reads its value.
         */
        viewModel.participantsLiveData = Transformations.map(
            viewModel.getUsersUseCase.usersRepository.getUsersByChatId(chatId),
            ParticipantsMapper(viewModel)
        )

        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            val resources = resources
            val item = adapter.items.firstOrNull { user -> user.id == status?.userId }
            // A null status gives empty text, an online user gets the online label, and otherwise
            // the relative last-seen time is used, or empty text if lastSeen is null.
            item?.statusText = when {
                status == null -> ""
                status.isOnline -> resources.getString(R.string.screen_other_profile_online)

                else -> status.lastSeen?.let {
                    val formattedTime =
                        DateFormatter.formatRelativeTime(it, resources)

                    resources.getString(
                        R.string.screen_other_profile_last_seen,
                        formattedTime
                    )
                } ?: ""
            }

            // Example: a user at list index 2 with the header shown is refreshed at adapter
            // position 3.
            val offset = if (adapter.showHeader) {
                1
            } else 0

            val index = adapter.items.indexOf(item) + offset

            val max = adapter.items.size
            if (index in 0..max) {
                adapter.notifyItemChanged(index)
            }
        }

        btnBack.setOnSafeClickListener { viewModel.router.exit() }

        btnEditChat.setOnSafeClickListener { ChatClickEventHandler(1, this).invoke(it) }

        rvUsers.layoutManager = LinearLayoutManager(context)

        rvUsers.adapter = adapter

        viewModel.participantsLiveData.observe(viewLifecycleOwner, participantsObserver)
    }

    /**
     * GroupChatDetailsScreen hands this to FragmentFactoryHolder; invoking it builds a fresh
     * fragment with the chat id in its arguments.
     */
    private class GroupChatDetailsFragmentFactory(
        private val chatId: String
    ) : (Unit) -> Fragment {
        override fun invoke(unit: Unit): Fragment {
            return GroupChatDetailsFragment.newInstance(chatId)
        }
    }

    /**
     * Always exits through the router and reports the back press as handled.
     */
    override fun canGoBack(): Boolean {
        viewModel.router.exit()
        return true
    }
}
