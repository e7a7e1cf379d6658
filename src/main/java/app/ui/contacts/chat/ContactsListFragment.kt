/*
 * Shows contacts in a fast-scroll list when READ_CONTACTS is granted, and otherwise an
 * allow-access empty state whose action asks for the permission. onViewCreated builds three
 * empty-state holders over one view, runs loadContactsIfPermitted and starts the sync streams that
 * fill chatListLiveData. onResume runs the load again through the permission requester. Each
 * chatListLiveData emission fills the adapter and restarts status polling for that list's avatar
 * URLs. Tapping a contact sends an SMS invite, through a bottom-sheet phone picker when it has
 * several numbers, while tapping a user opens a chat.
 */
package app.ui.contacts.chat

import unnamed.ContactsFragmentCallback
import unnamed.ContactsPermissionLambda
import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evterex.App
import com.evterex.R
import app.account.session.ContactPermissionRequest
import app.account.session.AvatarLoader
import app.account.session.PermissionRequester
import app.ui.base.BaseFragment
import presentation.emptystate.EmptyStateParams
import presentation.emptystate.EmptyStateView
import com.evterex.presentation.main.chat.ChatActivity
import app.contacts2.PhoneAdapter
import app.chat.contacts.ContactsAdapter
import app.chat.model.ContactUIModel
import app.chat.model.UserUIModel
import com.evterex.presentation.view.fastscroll.FastScrollRecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import java.util.concurrent.TimeUnit
import app.util.rx.applySchedulers
import app.util.sendSms
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.ui.extensions.isVisible
import app.contacts.usecase.ContactsConsumer
import app.contacts.usecase.UsersConsumer
import io.reactivex.functions.Consumer
import app.chat.contacts.getAvatarUrl
import app.chat.model.toUserStatusUi

class ContactsListFragment : BaseFragment(), Filterable {

    /**
     * The same key goes to runIfGrantedOnce in onResume and to the ContactPermissionRequest built
     * in onViewCreated.
     */
    private val permissionRequestId = "ALL_CONTACTS_PERMISSION_ID"
    override val viewModel by viewModel<ContactChatViewModel>()
    /**
     * All three holders wrap the same viewEmptyState view, so the one bound last decides what it
     * shows; this one is the allow-access state used when the permission is missing.
     */
    private var contactsStateHolder: EmptyStateView? = null
    /**
     * Set in onViewCreated before loadContactsIfPermitted can register the observer that binds it.
     */
    private lateinit var emptyListStateHolder: EmptyStateView
    /**
     * Null until onViewCreated, so the adapter's zero callback does nothing before then.
     */
    private var errorStateHolder: EmptyStateView? = null
    private val imageManager by inject<AvatarLoader>()
    /**
     * Never reset, so the observer registered below stays on the adapter for the fragment's whole
     * life.
     */
    private var scrollObserverRegistered = false

    /**
     * The second lambda gets an int, where zero binds the search-empty state and any other value
     * hides the empty-state view; the last two open a chat for users and differ only in the flag
     * passed to openChat.
     */
    private val contactsAdapter: ContactsAdapter = ContactsAdapter(imageManager,
            true, false, { abstractContact ->
        when (abstractContact) {
            is ContactUIModel -> {
                // More than one number opens a picker, and the invite goes to whichever number is
                // picked.
                if (abstractContact.phones.size > 1) {
                    val title = getString(R.string.screen_settings_share_multiple_phone)
                    val onPhonePicked: (String) -> Unit = { phone ->
                        sendSms(phone, getString(R.string.screen_settings_share_app_text,
                                getString(R.string.app_link)))
                    }
                    val phones = abstractContact.phones
                    // Inflated without a parent; the dialog becomes its parent through
                    // setContentView.
                    val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_list_picker, null, false)
                    // Without an attached context no dialog is built and no SMS is sent.
                    context?.let {
                        val dialog = BottomSheetDialog(it, 0)
                        // Picking a number sends the invite and closes the sheet.
                        val adapter = PhoneAdapter { phone ->
                            onPhonePicked(phone)
                            dialog.dismiss()
                        }
                        val rvList = inflate.findViewById<RecyclerView>(R.id.rvList)
                        val tvTitle = inflate.findViewById<TextView>(R.id.title)
                        rvList.layoutManager = LinearLayoutManager(context)
                        rvList.adapter = adapter
                        // Replaces the picker's list with this contact's numbers, so the notify
                        // call below redraws all rows.
                        with(adapter.phones) {
                            clear()
                            addAll(phones)
                        }
                        adapter.notifyDataSetChanged()

                        title?.let {
                            tvTitle.text = it
                        }
                        dialog.setContentView(inflate)
                        dialog.show()
                    }
                } else {
                    // Single-number case: no picker, the invite goes straight to that number.
                    val phone = abstractContact.phones.first()
                    sendSms(phone,
                            getString(R.string.screen_settings_share_app_text, getString(R.string.app_link)))
                }
            }
            is UserUIModel -> {
                hideKeyboard()
                // Navigation goes through the view model's router rather than a direct activity
                // start.
                viewModel.router.navigateTo(ChatActivity.ChatActivityIntentBuilder(null, abstractContact))
            }
        }
    },
            {
                if (it == 0) {
                    errorStateHolder?.bindState()
                } else {
                    getCachedView(R.id.viewEmptyState)?.gone()
                }
            },
            {
                if (it is UserUIModel) {
                    viewModel.openChat(it, false)
                }
            }, {
        if (it is UserUIModel) {
            viewModel.openChat(it, true)
        }
    })


    /**
     * Also used to record that the permission was refused for good.
     */
    private val permissionManager by inject<PermissionRequester>()

    /**
     * Holds the polling and status streams; cleared on every list emission and in onDestroyView.
     */
    private val statusDisposables = CompositeDisposable()

    /**
     * Holds the contact and user sync streams started in onViewCreated; cleared only in
     * onDestroyView.
     */
    private val syncDisposables = CompositeDisposable()

    override fun getLayoutId(): Int {
        return R.layout.fragment_contacts_all_tab
    }

    /**
     * Filtering is delegated to the adapter, which reports results through its int callback.
     */
    override fun getFilter(): Filter {
        return contactsAdapter.filter
    }

    /**
     * Checks the permission with the application context; when granted it shows the list and
     * progress, hides the empty state, attaches the adapter and observes the contact list, and
     * when not it hides the list and binds the allow-access state.
     */
    private fun loadContactsIfPermitted() {
        if (ContextCompat.checkSelfPermission(viewModel.getApplication<Application>(), Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {

            getCachedView(R.id.rvContacts)?.visible()
            getCachedView(R.id.progressBar)?.visible()
            getCachedView(R.id.viewEmptyState)?.gone()

            (getCachedView(R.id.rvContacts) as FastScrollRecyclerView?)?.layoutManager = LinearLayoutManager(context)
            (getCachedView(R.id.rvContacts) as FastScrollRecyclerView?)?.adapter = contactsAdapter
            // Scrolls to the top whenever items are inserted, so new results start at the first
            // row. Registered once, as the adapter outlives the view and this runs on every resume.
            if (!scrollObserverRegistered) contactsAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    (getCachedView(R.id.rvContacts) as FastScrollRecyclerView?)?.scrollToPosition(0)
                }
            })
            scrollObserverRegistered = true
            // This runs from onViewCreated, onResume and permission callbacks; without removing
            // first, each call would add an observer and every emission would start polling
            // several times.
            viewModel.chatListLiveData.removeObservers(viewLifecycleOwner)
            viewModel.chatListLiveData.observe(viewLifecycleOwner, Observer({ contacts ->
                getCachedView(R.id.progressBar)?.gone()
                if (contacts.isEmpty()) {
                    // The empty-contacts state is bound only when nothing is already showing, so a
                    // visible state is kept; the adapter's old items are left as they are.
                    if (getCachedView(R.id.viewEmptyState)?.isVisible() != true) {
                        emptyListStateHolder.bindState()
                    }
                } else {
                    getCachedView(R.id.viewEmptyState)?.gone()
                    contactsAdapter.setItems(contacts)
                }
                viewModel.apply {
                    // Null URLs become empty strings and are dropped; three contacts with one
                    // missing URL give a list of two.
                    val list = contacts.map({ it.getAvatarUrl() ?: "" }).filter { it.isNotEmpty() }
                    // Stops the previous emission's polling before new streams start for the new
                    // list.
                    statusDisposables.clear()
                    // Initial delay 0 and period 30000 ms: the first tick fires at once, then one
                    // every 30 seconds.
                    Observable
                            .interval(0, 30000, TimeUnit.MILLISECONDS)
                            .applySchedulers()
                            .subscribeBy(onError = { handleError(it) }, onNext = ChatStatusPoller(viewModel, list))
                            .addTo(statusDisposables)
                    // Status updates land in viewState, whose observer in onViewCreated passes
                    // them to the adapter's updateLastSeen.
                    userStatusInteractor.observeStatuses(list)
                            .map { it.toUserStatusUi() }
                            .applySchedulers()
                            .subscribeBy(onError = { handleError(it) }, onNext = {
                                viewState.value = it
                            })
                            .addTo(statusDisposables)

                    // The settings result is mapped through ChatListMapper for the same URL list
                    // and also ends in viewState.
                    observeUserSettingsUseCase.loadSettings().flatMap(ChatListMapper(viewModel, list))
                            .map { it.toUserStatusUi() }
                            .applySchedulers()
                            .subscribeBy(onError = { handleError(it) }, onNext = {
                                viewState.value = it
                            })
                            .addTo(statusDisposables)
                }
            }))
        } else {
            // Without the permission the list is hidden instead of shown empty.
            getCachedView(R.id.rvContacts)?.gone()
            contactsStateHolder?.bindState()
        }
    }

    /** Loads the contacts once the permission is held (unnamed.ContactsPermissionLambda). */
    fun requestContacts() = onPermissionGranted()

    /**
     * loadContactsIfPermitted is private, yet reachable here because the companion belongs to the
     * same class.
     */
    companion object {
        /** After the permission was asked: the list or the allow-access state (unnamed.ContactsPermissionLambda). */
        @JvmStatic
        fun handleContactsAction(fragment: ContactsListFragment) = fragment.loadContactsIfPermitted()
    }

    private fun onPermissionGranted() {
        // The safe cast skips the notice when the application is not App; the load still runs.
        val application = (activity?.application as? App)
        application?.onContactsPermissionGranted()
        loadContactsIfPermitted()
    }

    /**
     * The adapter is a field that outlives the view, so it is detached here; getCachedView still
     * works because the view exists until super runs.
     */
    override fun onDestroyView() {
        (getCachedView(R.id.rvContacts) as FastScrollRecyclerView?)?.adapter = null
        (getCachedView(R.id.rvContacts) as FastScrollRecyclerView?)?.layoutManager = null
        // Both groups are cleared, not disposed, so they accept new streams when the view is
        // created again.
        statusDisposables.clear()
        syncDisposables.clear()
        super.onDestroyView()
        // Runs after super so the cache empties only once the view is torn down.
        unbindViews()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionConstants.RC_ALL_CONTACTS_PERMISSION) {
            // verifyPermissions is true only when every entry in grantResults is granted.
            if (PermissionUtils.verifyPermissions(*grantResults)){
                onPermissionGranted()
            } else {
                // After a denial, no rationale means the user chose not to be asked again, so the
                // permission is marked as asked.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PermissionConstants.READ_CONTACTS_PERMISSIONS)) {
                    permissionManager.markAsked(Manifest.permission.READ_CONTACTS)
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // The load runs inside the requester's callback, keyed by the same request id as the
            // allow-access action.
            permissionManager.runIfGrantedOnce(it, Manifest.permission.READ_CONTACTS, permissionRequestId) {
                loadContactsIfPermitted()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires viewEmptyState in the layout, since the non-null assertion throws otherwise;
        // the action wraps this fragment in two ContactsPermissionLambda instances, numbered 0 and
        // 1.
        contactsStateHolder = EmptyStateView(getCachedView(R.id.viewEmptyState)!!, EmptyStateParams.AllowAccessParams(), onActionClick = {
            activity?.let {
                permissionManager.requestPermission(it,
                        ContactPermissionRequest(permissionRequestId, ContactsPermissionLambda(0, ContactsFragmentCallback(this)), ContactsPermissionLambda(1, ContactsFragmentCallback(this))))
            }
        })
        emptyListStateHolder = EmptyStateView(getCachedView(R.id.viewEmptyState)!!, EmptyStateParams.EmptyContactsParams())
        errorStateHolder = EmptyStateView(getCachedView((R.id.viewEmptyState))!!, EmptyStateParams.EmptySearchParams())
        // Runs before the sync streams start, so the observer is in place when contactsSubject
        // first writes to chatListLiveData.
        loadContactsIfPermitted()

        // Observed with viewLifecycleOwner as owner.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            contactsAdapter.updateLastSeen(it, resources)
        })
        viewModel.apply {
            // Each contacts emission becomes chatListLiveData's value, which drives the observer
            // set in loadContactsIfPermitted.
            contactsManager.contactsSubject
                    .applySchedulers()
                    .subscribeBy(onError = { it.printStackTrace() }, onNext = { chatListLiveData.value = it })
                    .addTo(syncDisposables)
            // Groups both sync streams in one CompositeDisposable so they are disposed together
            // when the view is destroyed.
            syncDisposables.addAll(CompositeDisposable().apply {
                // Both consumers get contactsManager; errors are only printed and end that stream.
                add(contactsManager.getContactsUseCase.repository.observeContacts()
                        .applySchedulers()
                        .subscribe(ContactsConsumer(contactsManager), Consumer { it.printStackTrace() }))
                add(contactsManager.getTtUsersUseCase.getUsers()
                        .applySchedulers()
                        .subscribe(UsersConsumer(contactsManager), Consumer { it.printStackTrace() }))
            })
        }
    }

    /**
     * Returns null when the fragment has no view; otherwise the result is cached by id alone.
     */
    private fun getCachedView(id: Int): View? =
            getView()?.cache(id)

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first use; a miss calls findViewById on the receiver and stores the
     * result, so later lookups skip the search.
     */
    fun View.cache(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Cleared after each onDestroyView, so a recreated view never gets views from the old one.
     */
    override fun unbindViews() {
        viewCache?.clear()
    }


}
