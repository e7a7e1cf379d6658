package app.chat.newchat

import a.j.a.c.d.r.j
import a3.a.a_2.d
import androidx.lifecycle.Observer
import app.chat.model.UserUIModel
import app.ui.model.toUserStatusUi
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_contacts_users_tab.*

class ContactsObserver(
        private val fragment: UserContactsFragment
) : Observer<List<UserUIModel>> {
    // The nested scopes make adapter and viewEmptyState resolve to the fragment, and disposables
    // and screenState to the ViewModel.
    override fun onChanged(list: List<UserUIModel>) {
        with(fragment) {
            with(viewModel) {
                if (list.isEmpty() && !j.d(viewEmptyState)) {
                    contactsEmptyState?.bindState()
                } else if (list.isNotEmpty()) {
                    j.b(viewEmptyState)
                    adapter.setItems(list)
                }
                // The subscriptions below all use this snapshot of ids, not later lists.
                list.map { it.id }
                        .let { users ->
                            // poll the statuses every 30 seconds, starting right away
                            j.a(
                                    j.a(Observable.interval(0L, 30000L, TimeUnit.MILLISECONDS))
                                            .subscribeBy(
                                                    onError = { d.b(it) },
                                                    onNext = StatusPollAction(this, users)
                                            ),
                                    disposables
                            )
                            // This stream and the settings-driven stream below both write
                            // screenState, so the last emission wins.
                            j.a(
                                    j.a(userStatusInteractor
                                            .observeStatuses(users)
                                            .map { it.toUserStatusUi() })
                                            .subscribeBy(
                                                    onError = { d.b(it) },
                                                    onNext = { screenState.value = it }
                                            ),
                                    disposables
                            )
                            // Settings emissions go through UserStatusMapper, which ignores the
                            // settings and returns the status stream for the same ids.
                            j.a(
                                    j.a(observeUserSettingsUseCase.execute()
                                            .a(UserStatusMapper(this, users))
                                            .map { it.toUserStatusUi() })
                                            .subscribeBy(
                                                    onError = { d.b(it) },
                                                    onNext = { screenState.value = it }
                                            ),
                                    disposables
                            )
                        }
            }
        }
    }

}
