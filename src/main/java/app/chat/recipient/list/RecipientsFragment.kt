/*
 * Shows a searchable list of chats and users and passes the adapter's selected recipients to the
 * shared ForwardSharedViewModel when the send button is tapped. If the contacts permission is
 * granted, refreshRecipients loads chats and users as two RxJava Singles, zips them into one list
 * and hands it to RecipientsLoadedHandler. RecipientsListObserver then copies the view model's
 * LiveData into the adapter. Without the permission, an allow-access empty state appears, and its
 * button requests the permission. Each search-text change reruns the adapter filter. onViewCreated
 * requires a source chat id argument, which newInstance and Screen supply.
 */
package app.chat.recipient.list

import unnamed.ContactsLambda
import unnamed.RecipientsFragmentHolder
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.contacts2.ChatContactsResolver
import app.chat.contacts2.ChatListLoader
import app.chat.contacts2.ChatListToObservable
import app.chat.contacts2.UnblockedChatFilter
import app.contacts.usecase.ListToSingleMapper
import app.contacts.usecase.NotBlockedFilter
import app.contacts.usecase.UserBlockStatusMapper
import app.sync.ViewIds
import app.ui.base.BaseFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.evterex.R
import app.account.session.ContactPermissionRequest
import app.account.session.AvatarLoader
import app.account.session.PermissionRequester
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import io.reactivex.Single
import io.reactivex.Observable
import app.domain.entity.UserDomainEntity
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.emptystate.AllowAccessParams
import presentation.emptystate.EmptyContactsParams
import presentation.emptystate.EmptySearchParams
import presentation.emptystate.EmptyStateController
import app.ui.extensions.onClick
import app.ui.extensions.invisible
import app.ui.extensions.visible
import app.util.rx.applySchedulers

/**
 * Acts as its own SearchView listener, so query changes go straight to recipientsFilter.
 */
class RecipientsFragment : BaseFragment(), SearchView.OnQueryTextListener {

    override fun getLayoutId() = R.layout.fragment_recipients

    /**
     * Koin scopes viewModel to this fragment, while sharedViewModel gives forwardViewModel the
     * instance shared through the host activity.
     */
    override val viewModel: RecipientsViewModel by viewModel()
    private val forwardViewModel: ForwardSharedViewModel by sharedViewModel()

    private val imageManager: AvatarLoader by inject()
    private val permissionManager: PermissionRequester by inject()

    /**
     * The same key goes to runIfGrantedOnce in onResume and to the permission request from the
     * empty state.
     */
    private val permissionRequestId = "RECEIPIENTS_PERMISSION_ID"

    /**
     * Stays null until onViewCreated, hence the safe call in refreshRecipients.
     */
    private var emptyStateController: EmptyStateController? = null

    /**
     * Built with the fragment before any view exists, so the callbacks look views up only when
     * invoked. The overflow snackbar shows only while view is non-null, but onCanSend uses
     * requireView to toggle the send button.
     */
    internal val recipientsAdapter: RecipientsAdapter = RecipientsAdapter(
        imageManager,
        onOverflowSelected = {
            view?.let {
                Snackbar.make(
                    it,
                    R.string.screen_recipient_limit_notification,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        },
        onCanSend = { visible ->
            val floatingActionButton: FloatingActionButton =
                requireView().findViewById(ViewIds.fabSend)
            floatingActionButton.visible(visible)
        }
    )

    /**
     * The filter comes from the adapter's inner class, so it works on this adapter's lists. One
     * instance serves every query.
     */
    private val recipientsFilter = recipientsAdapter.RecipientsFilter()

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so the RecyclerView's adapter, its layout
        // manager and the query listener are detached here. refreshRecipients sets them again.
        requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).adapter = null
        requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).layoutManager = null
        requireView().findViewById<SearchView>(ViewIds.searchView).setOnQueryTextListener(null)

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Clearing the text fires onQueryTextChange with an empty query, so the filter resets and
        // the full list shows on return.
        requireView().findViewById<SearchView>(ViewIds.searchView).setQuery("", false)
        requireView().findViewById<SearchView>(ViewIds.searchView).clearFocus()

        // refreshRecipients is the action given to the permission manager under
        // permissionRequestId. Nothing runs while the fragment has no activity.
        activity?.let { activity ->
            permissionManager.runIfGrantedOnce(
                activity,
                Manifest.permission.READ_CONTACTS,
                permissionRequestId
            ) {
                refreshRecipients()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or non-String value throws, so the fragment must be created through
        // newInstance or Screen.
        val sourceChatId: String? = arguments?.get(SOURCE_CHAT_ID_EXTRA) as? String
        if (sourceChatId == null) {
            throw IllegalStateException("Arg $SOURCE_CHAT_ID_EXTRA is missing")
        }
        viewModel.query = sourceChatId

        // Only this allow-access controller is kept. Its button requests READ_CONTACTS under the
        // same request id, passing this fragment to both callbacks.
        emptyStateController = EmptyStateController(
            requireView().findViewById<View>(ViewIds.viewEmptyState),
            AllowAccessParams(),
            onComposeClick = {
                activity?.let { activity ->
                    permissionManager.requestPermission(activity, ContactPermissionRequest(
                        permissionRequestId = permissionRequestId,
                        onGranted = ContactsLambda(1, RecipientsFragmentHolder(this@RecipientsFragment)),
                        onAskPermission = ContactsLambda(0, RecipientsFragmentHolder(this@RecipientsFragment))
                    ))
                }
            }
        )

        EmptyStateController(requireView().findViewById<View>(ViewIds.viewEmptyState), EmptyContactsParams())
        EmptyStateController(requireView().findViewById<View>(ViewIds.viewEmptyState), EmptySearchParams())

        val searchView = requireView().findViewById<SearchView>(ViewIds.searchView)
        searchView.apply {
            setOnQueryTextListener(this@RecipientsFragment)
            // Reaches the SearchView's inner text field by its AppCompat id to restyle text, hint
            // and size. The size is set in pixels because getDimension has already converted the
            // sp value.
            val queryTextView = findViewById<TextView>(R.id.search_src_text)
            this@RecipientsFragment.context?.let { context ->
                queryTextView.setTextColor(ContextCompat.getColor(context, R.color.black))
                queryTextView.setHintTextColor(ContextCompat.getColor(context, R.color.dark_gray))
                queryTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this@RecipientsFragment.resources.getDimension(R.dimen.text_16sp)
                )
            }
        }
        // Shows the search view expanded, with its text field ready, rather than as an icon.
        searchView.setIconified(false)

        // Initial load. onResume can also trigger refreshRecipients through the permission
        // manager.
        refreshRecipients()

        requireView().findViewById<ImageButton>(ViewIds.btnSearch).onClick {
            // Swaps the two app-bar layouts, clears the query, which also resets the filter, and
            // scrolls to the top.
            if (requireView().findViewById<ImageButton>(ViewIds.btnSearch).visibility == View.VISIBLE) {
                requireView().findViewById<LinearLayout>(ViewIds.layoutAppBarSearch).visible(false)
                requireView().findViewById<LinearLayout>(ViewIds.layoutAppBarSearch1).visible(true)
                requireView().findViewById<SearchView>(ViewIds.searchView).setQuery("", false)
                requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).scrollToPosition(0)
            }
        }

        // Reverses the search button's swap, clears the query, scrolls up and hides the keyboard
        // using the search view's window token.
        requireView().findViewById<ImageButton>(ViewIds.btnBack).onClick {
            requireView().findViewById<LinearLayout>(ViewIds.layoutAppBarSearch).visible(true)
            requireView().findViewById<LinearLayout>(ViewIds.layoutAppBarSearch1).visible(false)
            requireView().findViewById<SearchView>(ViewIds.searchView).setQuery("", false)
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).scrollToPosition(0)
            activity?.run {
                val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(requireView().findViewById<SearchView>(ViewIds.searchView).windowToken, 0)
            }
        }

        // selectedRecipients is read from the adapter inside run at tap time, so it reflects the
        // current selection.
        requireView().findViewById<FloatingActionButton>(ViewIds.fabSend).onClick {
            recipientsAdapter.run {
                forwardViewModel.sendMessagesTo(selectedRecipients)
            }
        }

        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed.
        forwardViewModel.progress.observe(viewLifecycleOwner, Observer {
            showProgress(it)
        })
    }

    /**
     * Runs the adapter filter on every text change, including the empty text set on resume and by
     * the two buttons.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        recipientsFilter.filter(newText)
        return true
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, since filtering already
     * happened on change.
     */
    override fun onQueryTextSubmit(query: String?) = false

    /**
     * Checks the grant directly against the application context each time, so the branch matches
     * the current permission state.
     */
    private fun refreshRecipients() {
        val permissionStatus = ContextCompat.checkSelfPermission(viewModel.getApp(), Manifest.permission.READ_CONTACTS)
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).visible()
            requireView().findViewById<View>(ViewIds.viewEmptyState).invisible()
            // The layout manager and adapter are reattached on each refresh because onDestroyView
            // clears them.
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).layoutManager =
                LinearLayoutManager(context)
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).adapter = recipientsAdapter

            // Chats and users are loaded separately and merged into one recipients list
            val getChatsUseCase = viewModel.getChatsUseCase
            // Loads the chats, expands them through ChatListLoader and emits them one by one.
            // Chats rejected by UnblockedChatFilter are dropped. The rest pass through
            // ChatContactsResolver, then are collected and mapped by ChatsToRecipients.
            val chatRecipients = getChatsUseCase.chatsRepo.getChats()
                .flatMap(ChatListLoader(getChatsUseCase))
                .flattenAsObservable(ChatListToObservable)
                .filter(UnblockedChatFilter)
                .map(ChatContactsResolver(getChatsUseCase))
                .toList()
                .map(ChatsToRecipients(viewModel))
            val getUsersUseCase = viewModel.getUsersUseCase
            // Emits users one by one, keeps those passing NotBlockedFilter, flat-maps each through
            // UserBlockStatusMapper, then collects them and maps the list with UsersToRecipients.
            val userRecipients = getUsersUseCase.repository.getUsers()
                .flattenAsObservable(ListToSingleMapper)
                .filter(NotBlockedFilter)
                .flatMap(UserBlockStatusMapper<UserDomainEntity, Observable<UserDomainEntity>>(getUsersUseCase))
                .toList()
                .map(UsersToRecipients)
            // zip waits for both lists. If either Single fails, RecipientsErrorHandler gets the
            // error and no list is delivered. The subscription is added to viewModel.disposables.
            Single.zip(chatRecipients, userRecipients, RecipientListsCombiner)
                .map(RecipientsMapper(viewModel))
                .applySchedulers()
                .subscribeBy(
                    onError = RecipientsErrorHandler,
                    onSuccess = RecipientsLoadedHandler(viewModel)
                )
                .addTo(viewModel.disposables)

            // Each list the LiveData emits is copied into the adapter by RecipientsListObserver.
            viewModel.recipientsLiveData.observe(viewLifecycleOwner, RecipientsListObserver(this@RecipientsFragment))
        } else {
            // Without the permission the list is hidden and the allow-access empty state is bound.
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).invisible()
            emptyStateController?.bindState()
        }
    }

    /**
     * Cicerone navigation screen that builds the fragment through newInstance, so the required
     * argument is set.
     */
    class Screen(val sourceChatId: String) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
        override fun getFragment(): Fragment = newInstance(sourceChatId)
    }

    /** Loads the recipients once the contacts permission is held (unnamed.ContactsLambda). */
    fun loadContacts() = refreshRecipients()

    companion object {
        // Bundle key for the source chat id. onViewCreated throws if it is missing.
        private const val SOURCE_CHAT_ID_EXTRA = "SOURCE_CHAT_ID_EXTRA_456911"

        /** After the permission was asked: the list or the allow-access state again (unnamed.ContactsLambda). */
        @JvmStatic
        fun onPermissionResult(fragment: RecipientsFragment) = fragment.refreshRecipients()

        // The bundle is attached before putString, which still works because arguments holds that
        // same Bundle object.
        fun newInstance(sourceChatId: String): Fragment {
            val f = RecipientsFragment()
            val b = Bundle()
            f.arguments = b
            b.putString(SOURCE_CHAT_ID_EXTRA, sourceChatId)
            return f
        }
    }
}
