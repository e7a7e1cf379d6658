/*
 * Shows the contacts tab as a filterable list. Tapping a contact sends an SMS invite, while a
 * registered user opens a chat or starts an audio or video call through the view model.
 * onViewCreated builds two empty-state views on the same container and wires the adapter to the
 * RecyclerView. It also subscribes to the view model's users and screenState: new lists are
 * handled by ContactsObserver, and status values update the adapter's last-seen text. Filtering is
 * delegated to the adapter, whose result count either binds the no-results state or hides the
 * empty view.
 */
package app.chat.newchat

import android.os.Bundle
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.contacts.ContactsAdapter
import app.ui.base.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import presentation.emptystate.EmptyStateView
import presentation.emptystate.EmptyStateParams
import app.chat.model.ContactUIModel
import app.chat.model.UserUIModel
import com.evterex.R
import app.account.session.AvatarLoader
import com.evterex.presentation.main.chat.ChatActivity
import kotlinx.android.synthetic.main.fragment_contacts_users_tab.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.sendSms
import app.ui.extensions.gone
import app.ui.extensions.visible

class UserContactsFragment : BaseFragment(), Filterable {

    override val viewModel: NewChatViewModel by viewModel()

    private val imageManager: AvatarLoader by inject()

    /**
     * These are null until onViewCreated. Both draw into the same viewEmptyState container, so
     * whichever is bound last is what shows.
     */
    internal var contactsEmptyState: EmptyStateView? = null
    internal var noResultsState: EmptyStateView? = null

    val adapter = ContactsAdapter(imageManager, true,
            clickListener = {
                when (it) {
                    is ContactUIModel -> {
                        // Assumes the contact has at least one phone number, and the invite goes
                        // to the first one.
                        val phoneNumber = it.phones.first()
                        val shareText = getString(R.string.screen_settings_share_app_text,
                                getString(R.string.app_link))
                        this.sendSms(phoneNumber, shareText)
                    }
                    is UserUIModel -> {
                        hideKeyboard()
                        // The keyboard is hidden for every user tap, but deleted users get no
                        // chat.
                        if (!it.isDeleted) {
                            viewModel.router.navigateTo(
                                    ChatActivity.ChatActivityIntentBuilder(null, it)
                            )
                        }
                    }
                }
            },
            filterCountListener = { count: Int ->
                if (count == 0) {
                    noResultsState?.bindState()
                } else {
                    viewEmptyState.gone()
                }
            },
            audioCallClickListener = {
                when (it) {
                    is UserUIModel -> {
                        // Other item types are ignored here and in the video listener; audio
                        // passes false and video passes true to startChat.
                        viewModel.startChat(it, false)
                    }
                }
            },
            videoCallClickListener = {
                when (it) {
                    is UserUIModel -> {
                        viewModel.startChat(it, true)
                    }
                }
            }
    )

    override fun getLayoutId(): Int = R.layout.fragment_contacts_users_tab

    override fun getFilter(): Filter = adapter.filter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contactsEmptyState = EmptyStateView(viewEmptyState, EmptyStateParams.EmptyContactsParams())
        noResultsState = EmptyStateView(viewEmptyState, EmptyStateParams.EmptySearchParams())
        // screenState is filled by the streams that ContactsObserver starts, and each value
        // updates the last-seen text in the adapter.
        viewModel.screenState.observe(viewLifecycleOwner, Observer { adapter.updateLastSeen(it, resources) })
        rvContacts.visible()
        rvContacts.layoutManager = LinearLayoutManager(context)
        rvContacts.adapter = adapter
        viewModel.users.observe(viewLifecycleOwner, ContactsObserver(this))
    }

    /** The status polls and streams for the list shown; cleared for each new list and with the view. */
    internal val statusDisposables = CompositeDisposable()

    override fun onDestroyView() {
        // Stops every status stream for the current list. Then the adapter and layout manager are
        // detached so the RecyclerView no longer holds them.
        statusDisposables.clear()
        rvContacts.adapter = null
        rvContacts.layoutManager = null
        super.onDestroyView()
    }

}
