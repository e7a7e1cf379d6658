/*
 * Reacts to each new contacts list from the view model by showing the empty state or filling the
 * adapter, then restarting status tracking for the listed user ids. Each list starts three
 * streams. The first is a timer that fires at once and then every 30 seconds, asking
 * StatusPollAction to refresh. The second is a direct status stream. The third is a status stream
 * restarted on each settings emission through UserStatusMapper. The last two write into
 * screenState, which the fragment observes to update last-seen text. All subscriptions go into the
 * fragment's statusDisposables, so clearing it stops tracking for the previous list.
 */
package app.chat.newchat

import timber.log.Timber
import androidx.lifecycle.Observer
import app.chat.model.UserUIModel
import app.chat.model.toUserStatusUi
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_contacts_users_tab.*
import io.reactivex.rxkotlin.addTo
import app.ui.extensions.isVisible
import app.ui.extensions.gone
import app.util.rx.applySchedulers

class ContactsObserver(
        private val fragment: UserContactsFragment
) : Observer<List<UserUIModel>> {
    // The nested scopes make adapter, viewEmptyState and statusDisposables resolve to the
    // fragment, and screenState to the ViewModel.
    override fun onChanged(list: List<UserUIModel>) {
        with(fragment) {
            with(viewModel) {
                // The empty state is bound only when it is not already visible, so repeated empty
                // lists do not bind it again. On an empty list the adapter keeps its previous
                // items, because setItems is not called.
                if (list.isEmpty() && !viewEmptyState.isVisible()) {
                    contactsEmptyState?.bindState()
                } else if (list.isNotEmpty()) {
                    viewEmptyState.gone()
                    adapter.setItems(list)
                }
                // Subscriptions made for the previous list are released before new ones start.
                statusDisposables.clear()
                // An empty list still starts all three streams, each with an empty id list.
                list.map { it.id }
                        .let { users ->
                            // poll the statuses every 30 seconds, starting right away
                            Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS).applySchedulers()
                                            .subscribeBy(
                                                    onError = { Timber.e(it) },
                                                    onNext = StatusPollAction(this, users)
                                            ).addTo(statusDisposables)
                            userStatusInteractor
                                            .observeStatuses(users)
                                            .map { it.toUserStatusUi() }.applySchedulers()
                                            .subscribeBy(
                                                    onError = { Timber.e(it) },
                                                    onNext = { screenState.value = it }
                                            ).addTo(statusDisposables)
                            observeUserSettingsUseCase.loadSettings()
                                            .flatMap(UserStatusMapper(this, users))
                                            .map { it.toUserStatusUi() }.applySchedulers()
                                            .subscribeBy(
                                                    onError = { Timber.e(it) },
                                                    onNext = { screenState.value = it }
                                            ).addTo(statusDisposables)
                        }
            }
        }
    }

}
