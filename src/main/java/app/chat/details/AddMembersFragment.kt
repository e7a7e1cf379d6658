/*
 * Lets the user pick contacts to add to a group chat. With READ_CONTACTS granted, loadContacts
 * observes the users stream and ContactsObserver puts the contacts into contactsAdapter. Row taps
 * toggle entries in selectedMembers, which the adapter reads back to mark rows as selected. Search
 * text refilters the adapter. The fab either copies the selection into the shared
 * AddMembersSharedViewModel and leaves, or asks viewModel to add the users to the chat. The
 * arguments must carry a chat id, and onViewCreated builds the three state holders before
 * loadContacts, since all of them bind into the single viewEmptyState.
 */
package app.chat.details

import unnamed.AddMembersContactsAction
import unnamed.PermissionHost
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Filterable
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.toLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.session.AvatarLoader
import app.account.session.ContactPermissionRequest
import app.account.session.PermissionRequester
import app.chat.creategroup.ContactSelectionAdapter
import app.chat.model.UserUIModel
import app.ui.base.BaseFragment
import com.evterex.App
import com.evterex.R
import kotlinx.android.synthetic.main.fragment_group_chat_add_members.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import presentation.emptystate.EmptyStateParams
import presentation.emptystate.EmptyStateView
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.ui.extensions.onClick
import app.ui.extensions.hideKeyboardOnScroll
import androidx.core.view.isVisible

class AddMembersFragment : BaseFragment(), Filterable, SearchView.OnQueryTextListener {

    override val viewModel: ChatUsersViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so the saved selection outlives
     * this fragment.
     */
    private val membersViewModel: AddMembersSharedViewModel by sharedViewModel()
    private val imageManager: AvatarLoader by inject()

    /**
     * All three holders draw into viewEmptyState, so whichever binds last decides what it shows;
     * the nullable ones stay null until onViewCreated.
     */
    private var rvContactsStateHolder: EmptyStateView? = null
    internal lateinit var emptyListStateHolder: EmptyStateView
    private var loadingStateHolder: EmptyStateView? = null

    private val permissionManager: PermissionRequester by inject()
    private val permissionRequestId = "ADD_MEMBERS_GROUP_PERMISSION_ID"

    /**
     * Working copy of the selection, compared by contact id and refilled from membersViewModel on
     * each onViewCreated.
     */
    @JvmField
    internal val selectedMembers = mutableListOf<UserUIModel>()
    /**
     * Built with the fragment, before any view exists, so it outlives each view. Its
     * selectionHandler marks a row when its id is among the selected ids: with ids [a, b]
     * selected, row b is marked and row c is not.
     */
    internal val contactsAdapter = ContactSelectionAdapter(imageManager,
            clickListener = {
                // toggles the contact: removes it if already selected, adds it otherwise
                if (!selectedMembers.removeAll(ContactMatchPredicate(it))) {
                    // removeAll drops every entry with the clicked contact's id and returns true
                    // if it dropped any. With id 1 selected, tapping id 1 empties the list;
                    // tapping id 2 adds it.
                    selectedMembers.add(it as UserUIModel)
                }
            },
            filterCountListener = { count ->
                if (count == 0) {
                    // A filter count of zero shows the empty-search state; any other count hides
                    // the state view.
                    loadingStateHolder?.bindState()
                } else {
                    viewEmptyState.gone()
                }
            },
            selectionHandler = { selectedMembers.map { it.id }.contains(it.id) })

    /**
     * Set from the arguments in onViewCreated, true when the extra is missing; it decides what the
     * fab does.
     */
    @JvmField
    var saveToViewModel = true

    /**
     * Each call returns a new ContactFilter of the adapter.
     */
    override fun getFilter() = contactsAdapter.ContactFilter()

    override fun getLayoutId() = R.layout.fragment_group_chat_add_members

    private fun loadContacts() {
        // The permission is read on every call, so a grant made elsewhere shows the list on the
        // next load.
        if (ContextCompat.checkSelfPermission(viewModel.app,
                        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            rvContacts.visible()
            viewEmptyState.gone()

            rvContacts.layoutManager = LinearLayoutManager(context)
            rvContacts.adapter = contactsAdapter

            val data = viewModel.getUsersUseCase.observeUsers()
                    .map { users -> users.filter { !it.deleted && it.isInContacts } }
                    .toLiveData()

            // Observing with viewLifecycleOwner ends the subscription when the view is destroyed.
            data.observe(viewLifecycleOwner, ContactsObserver(this))
        } else {
            rvContacts.gone()
            // Without the permission the list is hidden and the allow-access state is shown; its
            // action asks for the permission.
            rvContactsStateHolder?.bindState()
        }
    }

    /**
     * Starts the chat service when the application is App, then loads the list.
     */
    fun onContactsPermissionGranted() {
        (activity?.application as? App)?.startChatService()
        loadContacts()
    }

    override fun onDestroyView() {
        // Clearing the adapter first unregisters the RecyclerView from contactsAdapter, which the
        // fragment keeps past this view.
        rvContacts.adapter = null
        rvContacts.layoutManager = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // request code of the contacts permission request
        if (requestCode == 0) {
            // If every result is granted, the contacts load. After a denial for which the system
            // would show no rationale, READ_CONTACTS is marked as asked.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onContactsPermissionGranted()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ContactPermissions.permissions)) {
                permissionManager.markAsked(Manifest.permission.READ_CONTACTS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Each resume hands loadContacts to permissionManager under permissionRequestId, and
            // the manager decides whether it runs.
            permissionManager.runIfGrantedOnce(it, Manifest.permission.READ_CONTACTS, permissionRequestId) {
                loadContacts()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)
        searchView.hideKeyboardOnScroll(tvEmptyText)

        saveToViewModel = arguments?.get(SAVE_TO_VIEWMODEL_EXTRA) as? Boolean ?: true

        // A missing chat id throws IllegalStateException, so the fragment needs CHAT_ID_EXTRA,
        // which AddMembersScreen always puts.
        viewModel.chatId = arguments?.get(CHAT_ID_EXTRA) as? String
                ?: error("Arg $CHAT_ID_EXTRA is missing")

        // Clearing before copying lets a recreated view start from the saved selection without
        // duplicate entries.
        selectedMembers.clear()
        selectedMembers.addAll(membersViewModel.selectedMembers)

        rvContactsStateHolder = EmptyStateView(viewEmptyState,
                EmptyStateParams.AllowAccessParams(),
                onActionClick = {
                    activity?.let {
                        // The request uses the same permissionRequestId as onResume; both
                        // callbacks are AddMembersContactsAction objects holding this fragment
                        // through PermissionHost.
                        permissionManager.requestPermission(it, ContactPermissionRequest(
                                permissionRequestId = permissionRequestId,
                                onGranted = AddMembersContactsAction(1, PermissionHost(this)),
                                onAskPermission = AddMembersContactsAction(0, PermissionHost(this))))
                    }
                })
        emptyListStateHolder = EmptyStateView(viewEmptyState, EmptyStateParams.EmptyContactsParams())
        loadingStateHolder = EmptyStateView(viewEmptyState, EmptyStateParams.EmptySearchParams())

        searchView.setOnQueryTextListener(this)
        loadContacts()

        btnSearch.onClick { _ ->
            searchView.isVisible = true
            tvToolbarName.isVisible = false
        }
        btnBack.onClick {
            finish()
        }

        fab.onClick {
            // Saving copies the selection into the shared view model, and then the screen exits.
            if (saveToViewModel) {
                membersViewModel.saveMembers(selectedMembers)
            } else {
                // The request outlives no screen: its completion goes home, so the screen stays until then.
                return@onClick viewModel.addUsersToChat(selectedMembers, membersViewModel.allContacts)
            }
            finish()
        }
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // An emptied query drops focus and the keyboard; posting runs this after the SearchView
        // has handled the current change.
        if (newText.isNullOrEmpty()) {
            searchView.post {
                searchView.clearFocus()
                hideKeyboard()
            }
        }
        // Every change, including a null or empty query, refilters with the adapter's one filter.
        contactsAdapter.ContactFilter().filter(newText)
        return true
    }

    /**
     * Returning false leaves submit to SearchView's default handling, since filtering already runs
     * on each change.
     */
    override fun onQueryTextSubmit(query: String?) = false

    /** Leaves the screen. */
    private fun finish() {
        viewModel.router.exit()
    }

    /**
     * Cicerone screen that builds this fragment with both arguments that onViewCreated reads.
     */
    class AddMembersScreen(private val saveToViewModel: Boolean,
                           private val chatId: String
    ) : SupportAppScreen() {
        override fun getFragment(): Fragment = AddMembersFragment().apply {
            this.arguments = Bundle().apply {
                putBoolean(SAVE_TO_VIEWMODEL_EXTRA, this@AddMembersScreen.saveToViewModel)
                putString(CHAT_ID_EXTRA, chatId)
            }
        }
    }

    /** Looks a view of this screen up by id; null before the view is created. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    companion object {
        /** Marks the contacts permission as asked (the permission request's onAskPermission, unnamed.AddMembersContactsAction). */
        @JvmStatic
        fun dispatchAction(fragment: AddMembersFragment) = fragment.permissionManager.markAsked(Manifest.permission.READ_CONTACTS)

        /** The shared selection this screen reads its current members from. */
        @JvmStatic
        fun getMembersViewModel(fragment: AddMembersFragment): AddMembersSharedViewModel = fragment.membersViewModel

        // Argument keys: the chat id key is public, and the save flag key is private to this
        // class.
        const val CHAT_ID_EXTRA = "CHAT_ID_EXTRA_456997"
        private const val SAVE_TO_VIEWMODEL_EXTRA = "SAVE_TO_VIEWMODEL_EXTRA"
    }
}
