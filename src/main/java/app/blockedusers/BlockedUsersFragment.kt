/*
 * Lists the user's blocked users and lets each one be unblocked. When the view is created, a
 * progress bar shows while the list loads on an io thread. The result arrives on the main thread,
 * replaces the adapter's items through a diff, and switches between the list and an empty state.
 * An unblock click from the adapter runs deleteUserFromBlocked, which lets the row remove itself
 * and shows the empty state once no rows remain. The load subscription belongs to the view and is
 * cleared in onDestroyView. Unblock subscriptions go to the view model's disposables instead.
 */
package app.blockedusers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.evterex.R
import app.account.session.AvatarLoader
import app.chat.model.UserUIModel
import app.chat.model.toUserUIModel as toUserUiModel
import app.ui.base.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_blocked_users.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import presentation.emptystate.EmptyStateView
import presentation.emptystate.EmptyStateParams.BlockedUsersEmptyParams
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.ui.extensions.gone
import app.ui.extensions.visible
import app.ui.extensions.onClick

class BlockedUsersFragment : BaseFragment() {

    override val viewModel by viewModel<BlockedUsersViewModel>()

    private val imageManager: AvatarLoader by inject()

    private var emptyStateView: EmptyStateView? = null

    private val viewDisposables = CompositeDisposable()

    override fun getLayoutId(): Int {
        return R.layout.fragment_blocked_users
    }

    /**
     * The adapter is a fragment property, so it and its items outlive a destroyed view. A reload
     * then diffs against the rows shown before.
     */
    private val adapter = BlockedUsersAdapter(imageManager) { userId, onSuccess ->
        deleteUserFromBlocked(userId, onSuccess)
    }

    /**
     * Screen for the navigation router; each call builds a new fragment.
     */
    class BlockedUsersFragmentFactory : SupportAppScreen() {
        override fun getFragment(): Fragment {
            return BlockedUsersFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnBack.onClick {
            viewModel.router.exit()
        }
        // Stays visible until a load succeeds. onError only hands the error to the view model.
        progressBar.visible()
        // Rebuilt for each new view, since the old one wraps views that no longer exist.
        emptyStateView = EmptyStateView(viewEmptyState, BlockedUsersEmptyParams())
        rvBlockedUser.layoutManager = LinearLayoutManager(context)
        rvBlockedUser.adapter = adapter

        getBlockedUsers()

    }


    private fun getBlockedUsers() {
        // One-shot load: it yields a single list or an error.
        viewModel
            .getBlockedUsersUseCase
            .userRepository.getBlockedUsers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { blockedUsers ->
                    val user = blockedUsers.map { user ->
                        user.toUserUiModel()
                    }
                    progressBar.gone()
                    if (user.isEmpty()) {
                        // Empty result: the empty state is bound and the list is hidden.
                        emptyStateView?.bindState()
                        rvBlockedUser.gone()
                    } else if (user.isNotEmpty()) {
                        // Reached for any non-empty list, which hides the empty-state container
                        // directly.
                        viewEmptyState.gone()
                        rvBlockedUser.visible()
                    }
                    onLoadNewContactsSuccess(user)
                },
                onError = {
                    viewModel.handleError(it)
                }
            )
            .addTo(viewDisposables)
    }

    private fun deleteUserFromBlocked(userId: String, onSuccess: () -> Unit) {
        // This subscription is added to the view model's disposables, so the unblock and its
        // callback still run after the view is destroyed.
        viewModel
            .deleteUserFromBlockedUseCase
            .userRepository.unblockUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    onSuccess()
                    // The unblock finishes even after the screen is left; the view is then gone.
                    val size = view?.let { rvBlockedUser.adapter?.itemCount }
                    if (size == 0) {
                        // onSuccess runs first, so the count already reflects the removal.
                        // Example: one row left, it is removed, itemCount is 0, and the empty
                        // state is bound. With no view, size is null and nothing is bound.
                        emptyStateView?.bindState()
                    }
                },
                onError = {
                    viewModel.handleError(it)
                }
            )
            .addTo(viewModel.disposables)
    }

    private fun onLoadNewContactsSuccess(newContacts: List<UserUIModel>) {
        // Loaded users replace what the adapter already holds.
        val itemsCopy = ArrayList<UserUIModel>()
        itemsCopy.addAll(newContacts)
        /**
         * NOTE: calculateDiff() to show newly added items
         */
        val diffResult = DiffUtil.calculateDiff(adapter.DiffCallback(adapter.items, itemsCopy))
        this.adapter.items.clear()
        this.adapter.items.addAll(itemsCopy)
        // Dispatched after the items are replaced, so the adapter animates only the rows that
        // actually changed.
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite reusable for the next view. This stops
        // load callbacks from touching destroyed views.
        viewDisposables.clear()
        super.onDestroyView()
    }
}
