/*
 * Shows the user's contacts so participants can be picked for a new group chat. onViewCreated
 * either wipes the activity-shared participant state (when the screen was opened with the clear
 * flag) or seeds selectedUsers from it. It then builds three empty-state holders over one
 * viewEmptyState view and wires search and buttons, and only then calls loadContacts. loadContacts
 * checks READ_CONTACTS. If granted, it streams active users from the use case into the adapter;
 * otherwise it shows the allow-access state, whose action starts the permission request that later
 * calls back into this fragment.
 */
package app.chat.creategroup

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.session.ContactPermissionRequest
import app.account.session.AvatarLoader
import app.account.session.PermissionRequester
import app.chat.GroupChatUsersSharedViewModel
import app.chat.model.UserUIModel
import app.chat.model.toUserUiModel
import app.domain.entity.UserDomainEntity
import app.ui.base.BaseFragment
import com.evterex.App
import com.evterex.R
import kotlinx.android.synthetic.main.fragment_group_chat_create.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.emptystate.EmptyStateParams
import presentation.emptystate.EmptyStateView
import unnamed.ContactsPermissionAction
import unnamed.SearchToggleClickHandler
import permissions.dispatcher.PermissionUtils
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.gone
import app.ui.extensions.isVisible
import app.ui.extensions.setOnSafeClickListener
import app.ui.extensions.visible
import app.util.rx.toLiveData

class CreateGroupChatFragment : BaseFragment(), Filterable, SearchView.OnQueryTextListener {
    override fun getLayoutId() = R.layout.fragment_group_chat_create
    override val viewModel by viewModel<CreateGroupChatViewModel>()
    /**
     * Scoped to the parent activity, so chatItems and the draft fields are shared with the
     * activity's other fragments; reading it while detached throws.
     */
    @get:JvmName("getUsersViewModel")
    internal val usersViewModel by sharedViewModel<GroupChatUsersSharedViewModel>(
        owner = { activity ?: error("Parent activity should not be null") }
    )
    private val imageManager by inject<AvatarLoader>()
    private val permissionManager by inject<PermissionRequester>()
    private var searchEmptyStateHolder: EmptyStateView? = null
    /**
     * Assigned in onViewCreated before loadContacts runs; reading it earlier throws.
     */
    private lateinit var emptyListStateHolder: EmptyStateView
    private var permissionStateHolder: EmptyStateView? = null
    /**
     * Cleared and refilled on every onViewCreated, so it never carries picks over from an earlier
     * view of this instance.
     */
    @JvmField
    val selectedUsers = mutableListOf<UserUIModel>()

    /**
     * The first callback toggles membership, casting on add. The second shows the empty-search
     * state when the adapter reports 0 and hides the empty view otherwise. The last lets the
     * adapter ask whether a user is selected.
     */
    private val contactsAdapter = ContactSelectionAdapter(imageManager, {
        if (selectedUsers.contains(it))
            selectedUsers.remove(it)
        else
            selectedUsers.add(it as UserUIModel)
    }, {
        if (it == 0)
            searchEmptyStateHolder?.bindState()
        else
            viewEmptyState.gone()
    }) { user -> selectedUsers.contains(user) }

    companion object {
        /**
         * Same key for the resume check and the explicit request, so both refer to one permission
         * flow.
         */
        private const val PERMISSION_REQUEST_ID = "CREATE_GROUP_PERMISSION_ID"
        private const val CLEAR_PARTICIPANTS_EXTRA = "CLEAR_PARTICIPANTS_EXTRA"

        /** Loads the contacts again, for a permission prompt that ended in a grant. */
        @JvmStatic
        fun reloadContacts(fragment: CreateGroupChatFragment) = fragment.loadContacts()
    }

    /** Looks a view of this screen up by id; null before the view is created. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Hands the adapter's own filter out, the same one onQueryTextChange drives.
     */
    override fun getFilter(): Filter {
        return contactsAdapter.filter
    }

    /**
     * Safe to call repeatedly: each call reattaches the layout manager and adapter that
     * onDestroyView detaches, and observers are tied to viewLifecycleOwner.
     */
    private fun loadContacts() {
        val status = ContextCompat.checkSelfPermission(
            viewModel.app,
            Manifest.permission.READ_CONTACTS
        )

        if (status == PackageManager.PERMISSION_GRANTED) {
            rvContacts.visible()
            viewEmptyState.gone()
            rvContacts.layoutManager = LinearLayoutManager(context)
            rvContacts.adapter = contactsAdapter
            viewModel.getUsersUseCase.invoke()
                .map(ActiveUsersFilter)
                .toLiveData()
                .observe(viewLifecycleOwner, Observer<List<UserDomainEntity>> { users ->
                    val items = users.map { it.toUserUiModel() }
                    // Example: an empty result while the empty view is hidden shows the
                    // no-contacts state. An empty result while it already shows another state
                    // leaves that state alone. Any non-empty result hides it.
                    if (items.isEmpty() && !viewEmptyState.isVisible()) {
                        emptyListStateHolder.bindState()
                        contactsAdapter.setItems(items)
                    } else {
                        if (items.isNotEmpty())
                            viewEmptyState.gone()
                        contactsAdapter.setItems(items)
                    }
                })

        } else {
            rvContacts.gone()
            // Null before onViewCreated builds it, so nothing is shown then.
            permissionStateHolder?.bindState()
        }
    }

    fun onContactsPermissionGranted() {
        (activity?.application as? App)?.also {
            it.initContactProvider()
        }
        loadContacts()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so it is detached before the
        // view goes.
        rvContacts.adapter = null
        rvContacts.layoutManager = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only this request code is handled; other results reach only the superclass.
        if (requestCode == 12) {
            if (PermissionUtils.verifyPermissions(*grantResults))
                onContactsPermissionGranted()
            else {
                // After a denial with no rationale left to show, READ_CONTACTS is recorded as
                // asked with the permission manager.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PermissionsHolder.contactPermissions))
                    permissionManager.markAsked(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // Whether and when loadContacts runs here is decided by the permission manager under
            // PERMISSION_REQUEST_ID.
            permissionManager.runIfGrantedOnce(
                this,
                Manifest.permission.READ_CONTACTS,
                PERMISSION_REQUEST_ID
            ) {
                loadContacts()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedUsers.clear()
        val shouldClearParticipants =
            arguments?.get(CLEAR_PARTICIPANTS_EXTRA) as? Boolean ?: false
        // The flag is removed after use, so a later recreation of this view keeps the shared
        // participants instead of wiping them again.
        if (shouldClearParticipants) {
            usersViewModel.chatItems.clear()
            usersViewModel.searchText = ""
            usersViewModel.draftText = ""
            usersViewModel.imageUri = null
            arguments?.remove(CLEAR_PARTICIPANTS_EXTRA)
        } else {
            selectedUsers.addAll(usersViewModel.chatItems)
        }
        permissionStateHolder = EmptyStateView(
            viewEmptyState,
            EmptyStateParams.AllowAccessParams(),
            onActionClick = {
                activity?.apply {
                    permissionManager.requestPermission(
                        this,
                        ContactPermissionRequest(
                            PERMISSION_REQUEST_ID,
                            ContactsPermissionAction(0, this@CreateGroupChatFragment),
                            ContactsPermissionAction(1, this@CreateGroupChatFragment)
                        )
                    )
                }
            })
        // Must exist before loadContacts below, which may bind it on an empty result.
        emptyListStateHolder = EmptyStateView(
            viewEmptyState,
            EmptyStateParams.EmptyContactsParams()
        )
        searchEmptyStateHolder = EmptyStateView(
            viewEmptyState,
            EmptyStateParams.EmptySearchParams()
        )


        searchView.setOnQueryTextListener(this)

        loadContacts()
        btnSearch.setOnSafeClickListener(SearchToggleClickHandler(0, this))
        btnBack.setOnSafeClickListener(SearchToggleClickHandler(1, this))

        fab.setOnSafeClickListener(SearchToggleClickHandler(2, this))
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // An empty query drops focus and hides the keyboard on a later pass of the view's queue
        // rather than inside this callback.
        if (query.isNullOrEmpty()) {
            searchView.apply {
                post {
                    searchView.clearFocus()
                    hideKeyboard()

                }
            }
        }
        // Every change, null included, is passed to the adapter's filter.
        contactsAdapter.filter.filter(query)
        return true
    }

    /**
     * Returning false leaves submit handling to SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(newText: String?) = false

    /**
     * Passing true makes the new fragment start with a cleared participant state; the default
     * keeps it.
     */
    class Screen(private val clearParticipants: Boolean = false) : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return CreateGroupChatFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(CLEAR_PARTICIPANTS_EXTRA, clearParticipants)
                }
            }
        }

    }
}
