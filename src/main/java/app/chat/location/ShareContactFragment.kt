/*
 * Shows the device contacts so one can be picked to receive a location message in a chat, and
 * works only while READ_CONTACTS is granted. The contact list is filled by updateContactList; it
 * runs when the view is created, on resume through the permission requester, and after a grant,
 * and otherwise shows a permission prompt. Search text is passed to the adapter's filter, and the
 * adapter reports the match count back so the empty-search view can be shown. A contact click
 * looks up a recipient id for its first phone and hands the result to the view model's send
 * actions.
 */
package app.chat.location

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evterex.App
import com.evterex.R
import app.account.session.ContactPermissionRequest
import app.account.session.AvatarLoader
import app.account.session.PermissionRequester
import app.ui.base.BaseFragment
import app.ui.subnav.router.BackHandler
import presentation.emptystate.EmptyStateView
import presentation.emptystate.AllowAccessParams
import presentation.emptystate.EmptyContactsParams
import presentation.emptystate.EmptySearchParams
import app.chat.contacts.ContactsAdapter
import app.chat.model.ContactUIModel
import app.chat.model.ParticipantUIModel
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.fragment_share_contact.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionUtils
import ru.terrakok.cicerone.android.support.SupportAppScreen
import unnamed.ContactsPermissionRequestAction
import app.ui.extensions.onClick
import app.ui.extensions.visible as show
import app.ui.extensions.gone as hide
import androidx.core.view.isVisible
import app.util.rx.applySchedulers

class ShareContactFragment : BaseFragment(), Filterable, SearchView.OnQueryTextListener,
    BackHandler {

	/**
	 * Request id shared by the prompt on the empty state and the check run in onResume.
	 */
	private val permissionRequestId = "MAIN_ACTIVITY_PERMISSION_ID"

	override val viewModel: ShareContactViewModel by viewModel()
	private val imageManager by inject<AvatarLoader>()
	private val permissionManager by inject<PermissionRequester>()
	private var permissionDeniedState: EmptyStateView? = null
	internal var loadingState: EmptyStateView? = null
	private var emptyContactsState: EmptyStateView? = null
	
	override fun getLayoutId() = R.layout.fragment_share_contact
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Three empty-state views share one container, viewEmptyState, and each bindState shows
		// only its own content.
		permissionDeniedState = EmptyStateView(viewEmptyState, AllowAccessParams(), onActionClick = {
			activity?.let {
				permissionManager.requestPermission(
						it, ContactPermissionRequest(
						permissionRequestId,
						ContactsPermissionRequestAction(
								0, this
						), ContactsPermissionRequestAction(
						1, this
				)
				)
				)
			}
		})
		
		loadingState = EmptyStateView(viewEmptyState, EmptyContactsParams())

		emptyContactsState = EmptyStateView(viewEmptyState, EmptySearchParams())

		btnSearch.onClick {
			if (searchView.isVisible) {
				searchView.hide()
				btnSearch.setImageResource(R.drawable.ic_search_gray)
			} else {
				searchView.show()
				btnSearch.setImageResource(R.drawable.ic_close_gray)
			}
		}
		
		btnBack.onClick {
			viewModel.router.exit()
		}
		
		// getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to keep the 16sp
		// value as it is.
		searchView.findViewById<TextView>(R.id.search_src_text).setTextSize(
				TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_16sp)
		)
		searchView.setOnQueryTextListener(this)
		updateContactList()
		// The chat id is built from the CHAT_ID_EXTRA string and the id of the PARTICIPANT_EXTRA
		// model; either may be null, but ShareContactScreen refuses to build the fragment when
		// both are.
		viewModel.chatId =
				viewModel.createChatUseCase.create(arguments?.get(CHAT_ID_EXTRA) as? String, (arguments?.get(PARTICIPANT_EXTRA) as? ParticipantUIModel)?.id)
		viewModel.location = arguments?.get(PARTICIPANT_EXTRA) as? ParticipantUIModel
	}
	
	/**
	 * Exits through the router and returns true, so this handler always takes the back press.
	 */
	override fun canGoBack(): Boolean {
		viewModel.router.exit()
		return true
	}
	
	override fun onDestroyView() {
		// The lazy adapter lives as long as the fragment, while the view is rebuilt, so the old
		// RecyclerView is detached from it here.
		rvContacts.adapter = null
		rvContacts.layoutManager = null
		super.onDestroyView()
	}
	
	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// contacts permission request
		if (requestCode == 23) {
			if (PermissionUtils.verifyPermissions(*grantResults))
				onContactsPermissionGranted()
			else {
				// After a denial that brings no rationale to show, READ_CONTACTS is marked as
				// asked with the requester.
				if (!PermissionUtils.shouldShowRequestPermissionRationale(
							this, *ContactPermissions.contactPermissions
				)
				)
					permissionManager.markAsked(Manifest.permission.READ_CONTACTS)
			}
		}
	}
	
	override fun onResume() {
		super.onResume()
		activity?.let { activity ->
			permissionManager.runIfGrantedOnce(
					activity, Manifest.permission.READ_CONTACTS, permissionRequestId
			) {
				updateContactList()
			}
		}
	}
	
	fun onContactsPermissionGranted() {
		(activity?.application as? App)?.refreshSession()
		updateContactList()
	}

	/**
	 * Built on first use and then reused each time updateContactList attaches it.
	 */
	internal val contactsAdapter: ContactsAdapter by lazy { ContactsAdapter(imageManager, hideOnline = true,
			clickListener = click@{ data ->
				val model = data as ContactUIModel
				val contactName = model.id
				// A contact with no phone is ignored, and the click listener stays in place.
				val phone = model.phones.firstOrNull() ?: return@click
				viewModel.userUseCase.userRepository.getRecipientId(phone)
					.applySchedulers()
					.subscribeBy(
						onError = SendMessageRetry(viewModel, contactName, phone),
						onComplete = SendLocationMessageWithoutTextAction(viewModel, contactName, phone),
						onNext = SendLocationMessageAction(viewModel, contactName, phone)
					).applyTo(viewModel.loadingState)
				// After the first click on a contact with a phone, the listener is replaced by an
				// empty one, so later clicks do nothing.
				contactsAdapter.clickListener = { }
			},
			filterCountListener = { itemsCount ->
				if (itemsCount == 0) {
					emptyContactsState?.bindState()
				} else {
					viewEmptyState.hide()
				}
			}
	) }
	
	override fun getFilter(): Filter {
		return contactsAdapter.filter
	}
	
	override fun onQueryTextSubmit(query: String?): Boolean {
		return false
	}
	
	override fun onQueryTextChange(newText: String?): Boolean {
		if (newText.isNullOrEmpty()) {
			// Posting defers clearing focus and hiding the keyboard until after the current
			// text-change callback has run.
			searchView.post {
				searchView.clearFocus()
				hideKeyboard()
			}
		}
		// The empty or null query is still filtered, which gives back the full list.
		filter.filter(newText)
		return true
	}
	
	private fun updateContactList() {
		// Permission is checked on each call, so a grant made elsewhere shows the list on the next
		// call.
		if (ContextCompat.checkSelfPermission(
					viewModel.getApp(), Manifest.permission.READ_CONTACTS
		) == PackageManager.PERMISSION_GRANTED
		) {
			rvContacts.show()
			viewEmptyState.hide()
			rvContacts.layoutManager = LinearLayoutManager(context)
			rvContacts.adapter = contactsAdapter
			viewModel.contactsUseCase.contactsRepository.contacts().toLiveData().observe(viewLifecycleOwner,
					ContactListObserver(
							this
					)
			)
		} else {
			rvContacts.hide()
			permissionDeniedState?.bindState()
		}
	}

	class ShareContactScreen(
			private val chatId: String?,
			private val participant: ParticipantUIModel?
	) : SupportAppScreen() {

		override fun getFragment(): Fragment {
			return ShareContactFragment().apply {
				arguments = Bundle().also {
					when {
						// At least one of the chat id and the participant must be given; if both
						// are null, getFragment throws IllegalArgumentException.
						chatId == null && participant == null -> throw IllegalArgumentException()
						else -> {
							it.putString(CHAT_ID_EXTRA, chatId)
							it.putParcelable(PARTICIPANT_EXTRA, participant)
						}
					}
				}
			}
		}
	}

	companion object {
		private const val CHAT_ID_EXTRA = "CHAT_ID_EXTRA"
		private const val PARTICIPANT_EXTRA = "PARTICIPANT_EXTRA"

		/** Fills the contact list again, for a permission prompt that ended in a grant. */
		@JvmStatic
		fun refreshContacts(fragment: ShareContactFragment) = fragment.updateContactList()
	}
}
