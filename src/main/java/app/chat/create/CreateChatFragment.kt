/*
 * Shows the contacts list for starting a new chat, gated on the READ_CONTACTS permission.
 * loadContacts is the central step: with the permission it binds the shared adapter to the list
 * and observes users from the view model. Without it, it shows the allow-access state, whose
 * button asks for the permission; the grant path then calls loadContacts again. The search button
 * toggles a SearchView, and each query change runs the adapter's filter. The filter's result count
 * decides between the empty-search state and the list. The three empty states created in
 * onViewCreated all draw into the same viewEmptyState container, so whichever was bound last is
 * what shows.
 */
package app.chat.create

import unnamed.NewChatContactsAction
import unnamed.ContactsPermissionHolder
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evterex.App
import com.evterex.R
import app.sync.ViewIds
import app.account.session.ContactPermissionRequest
import app.account.session.AvatarLoader
import app.account.session.PermissionRequester
import app.ui.base.BaseFragment
import presentation.emptystate.EmptyStateView
import presentation.emptystate.AllowAccessParams
import presentation.emptystate.EmptyContactsParams
import presentation.emptystate.EmptySearchParams
import com.evterex.presentation.main.chat.ChatActivity
import app.chat.create.ContactsViewModel as CreateChatViewModel
import app.chat.creategroup.CreateGroupChatFragment.Screen as CreateGroupScreen
import app.chat.model.UserUIModel
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.util.shareText
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.ui.extensions.isVisible
import app.ui.extensions.onClick
import app.util.rx.toLiveData

/**
 * It is responsible for allowing creating a new chat.
 */
class CreateChatFragment : BaseFragment(), Filterable, SearchView.OnQueryTextListener {

    override val viewModel: CreateChatViewModel by viewModel()
    private val imageManager: AvatarLoader by inject()
    private var loadingState: EmptyStateView? = null
    internal var emptyState: EmptyStateView? = null
    private var errorState: EmptyStateView? = null

    /**
     * The adapter is a fragment property, so it outlives each view. A contact click first calls
     * backTo(null) and then opens the chat, which leaves the chat directly above the root screen.
     * The click value is cast to UserUIModel, so a click on any other item type would throw.
     */
    internal val adapter = ContactsAdapter(
        clickListener = {
            viewModel.router.backTo(null)
            viewModel.router.navigateTo(ChatActivity.ChatActivityIntentBuilder(null, it as UserUIModel))
        },
        filterCountListener = {
            if (it == 0) {
                // A zero count after filtering shows the empty-search state in the shared
                // container. Before onViewCreated has run, errorState is null and this does
                // nothing.
                errorState?.bindState()
            } else {
                requireView().findViewById<View>(ViewIds.viewEmptyState).gone()
            }
        },
        imageManager = imageManager,
        newGroupChatClickListener = {
            viewModel.router.navigateTo(CreateGroupScreen(true))
        },
        inviteFriendsClickListener = {
            this.shareText(getString(R.string.screen_settings_share_app_dialog_header), getString(R.string.screen_settings_share_app_text, getString(R.string.app_link)))
        }
    )

    /**
     * The same id goes into the permission request descriptor and into runIfGrantedOnce in
     * onResume, which ties the two calls to one request.
     */
    private val permissionRequestId = "CREATE_CHAT_PERMISSION_ID"

    val permissionManager: PermissionRequester by inject()

    override fun getFilter(): Filter {
        return adapter.filter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_create
    }

    /**
     * Shows the contacts list when the contacts permission is granted,
     * otherwise the permission request state.
     */
    private fun loadContacts() {
        // The check runs against the view model's application context, so it does not need an
        // attached activity.
        val permission = ContextCompat.checkSelfPermission(viewModel.app, Manifest.permission.READ_CONTACTS)

        if (permission == PackageManager.PERMISSION_GRANTED) {
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).visible()
            requireView().findViewById<View>(ViewIds.viewEmptyState).gone()
            // loadContacts can run from onViewCreated, onResume and the grant path. Each run
            // resets the layout manager and adapter and attaches another observer tied to
            // viewLifecycleOwner.
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).adapter = adapter
            viewModel.getUsersUseCase.getUsers()
                .map(RegisteredUserFilter).toLiveData()
                .observe(viewLifecycleOwner, ContactsObserver(this))
        } else {
            requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).gone()
            // Denied case: the list is hidden and the container shows the allow-access state,
            // whose action starts the permission request.
            loadingState?.bindState()
        }
    }

    /** Loads the contacts once the permission is held (unnamed.NewChatContactsAction). */
    fun requestContacts() = onContactsPermissionGranted()

    companion object {
        /** After the permission was asked: the list or the allow-access state (unnamed.NewChatContactsAction). */
        @JvmStatic
        fun skipContacts(fragment: CreateChatFragment) = fragment.loadContacts()
    }

    /**
     * If the application is an App, periodic contact reading is enabled first. The contacts are
     * then loaded through the same path as a normal start.
     */
    fun onContactsPermissionGranted() {
        (activity?.application as? App)?.enablePeriodicReadContacts()
        loadContacts()
    }

    override fun onDestroyView() {
        // The adapter and layout manager are detached before super. Because the adapter lives on
        // the fragment, this drops its link to the RecyclerView that is being destroyed.
        requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).adapter = null
        requireView().findViewById<FastScrollRecyclerView>(ViewIds.rvContacts).layoutManager = null
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 9 is handled, and other codes are ignored. When the user denies and
        // the rationale should no longer be shown, typically because "don't ask again" was chosen,
        // the permission is recorded as asked.
        when (requestCode) {
            // contacts permission request code
            9 -> {
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    onContactsPermissionGranted()
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *ContactPermissions.PERMISSIONS)) {
                        permissionManager.markAsked(Manifest.permission.READ_CONTACTS)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This passes loadContacts as the callback for this permission and request id. An activity
        // must be attached, or nothing happens.
        activity?.let { permissionManager.runIfGrantedOnce(it, Manifest.permission.READ_CONTACTS, permissionRequestId) { loadContacts() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This state's action builds a request that carries two NewChatContactsAction callbacks
        // around this fragment. They lead back to requestContacts or skipContacts.
        loadingState = EmptyStateView(
            containerView = requireView().findViewById(ViewIds.viewEmptyState),
            state = AllowAccessParams(),
            onActionClick = {
                activity?.let {
                    permissionManager.requestPermission(
                        context = it,
                        permissionRequestDescriptor = ContactPermissionRequest(
                            permissionRequestId = permissionRequestId,
                            onGranted = NewChatContactsAction(1, ContactsPermissionHolder(this)),
                            onAskPermission = NewChatContactsAction(0, ContactsPermissionHolder(this))
                        )
                    )
                }
            }
        )
        emptyState = EmptyStateView(
            containerView = requireView().findViewById(ViewIds.viewEmptyState),
            state = EmptyContactsParams()
        )
        errorState = EmptyStateView(
            containerView = requireView().findViewById(ViewIds.viewEmptyState),
            state = EmptySearchParams()
        )
        // This toggles the SearchView and swaps the button icon between search and close, so the
        // icon always shows what the next tap will do.
        requireView().findViewById<ImageButton>(ViewIds.btnSearch).onClick {
            if (requireView().findViewById<SearchView>(ViewIds.searchView).isVisible()) {
                requireView().findViewById<SearchView>(ViewIds.searchView).gone()
                requireView().findViewById<ImageButton>(ViewIds.btnSearch).setImageResource(R.drawable.ic_search_gray)
            } else {
                requireView().findViewById<SearchView>(ViewIds.searchView).visible()
                requireView().findViewById<ImageButton>(ViewIds.btnSearch).setImageResource(R.drawable.ic_close_gray)
            }
        }
        requireView().findViewById<ImageButton>(ViewIds.btnBack).onClick {
            hideKeyboard()
            viewModel.router.exit()
        }
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // twice.
        requireView().findViewById<SearchView>(ViewIds.searchView).findViewById<TextView>(R.id.search_src_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_16sp))

        requireView().findViewById<SearchView>(ViewIds.searchView).setOnQueryTextListener(this)
        loadContacts()
    }

    override fun onQueryTextChange(newText: String?): Boolean {

        // Drop focus once the query is cleared
        if (newText.isNullOrEmpty()) {
            // clearFocus is posted so that it runs after the current text-change callback
            // finishes.
            requireView().findViewById<SearchView>(ViewIds.searchView).post {
                requireView().findViewById<SearchView>(ViewIds.searchView).clearFocus()
            }
        }

        // The query, null included, goes to the adapter's filter. Its result count comes back
        // through filterCountListener.
        filter.filter(newText)
        return true
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, because filtering
     * already happens on every change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * This is a Cicerone screen that builds a new fragment each time it is navigated to.
     */
    class CreateChatFactory : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return CreateChatFragment()
        }
    }
}
