/*
 * Chat tab fragment that shows a no-internet snackbar while it is visible. Each visibility change
 * swaps in a new connectivity subscription. Repeated messages are held back by a nine-second
 * window kept in the shared TimeState.lastTimestamp.
 */
package app.chat.handlers

import android.annotation.SuppressLint
import tab.BaseTabFragment
import tab.Tab
import com.google.android.material.snackbar.Snackbar
import com.evterex.R
import app.ui.util.NetworkMonitor
import app.ui.util.TimeState
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import presentation.emptystate.EmptyStateOptions
import app.util.rx.subscribeOnNext
import io.reactivex.rxkotlin.addTo

@SuppressLint("ValidFragment")
class ConnectivityChatFragment : BaseTabFragment(ChatListFragment.ChatListFragmentFactory(), Tab.CHAT)
{
    override fun unbindViews() {
    }

    private val draftState = EmptyStateOptions(showsIcon = true, showsAction = true)
    /**
     * The empty state shows both its icon and its action.
     */
    override fun getTabConfig() =
        draftState

    private val disposables = CompositeDisposable()
    /**
     * Injected lazily through Koin, on the first visibility change.
     */
    private val networkManager: NetworkMonitor by inject()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each visibility change replaces the previous subscription with a new one. The last one
        // is disposed in onDestroy.
        disposables.clear()
        // The hidden value is fixed when subscribing, so while hidden the subscription stays alive
        // but ignores every event.
        networkManager.observeConnectivity(requireContext()).subscribeOnNext { isConnected ->
            if (!hidden) {
                view?.run {
                    if (!isConnected) {
                        // The message is shown at most once every 9 seconds
                        val showMessage = if (TimeState.lastTimestamp != 0L &&
                            System.currentTimeMillis() - TimeState.lastTimestamp < 9000L) {
                            false
                        } else {
                            // Only a shown message moves the window; suppressed ones leave the
                            // timestamp alone.
                            TimeState.lastTimestamp = System.currentTimeMillis()
                            true
                        }
                        if (showMessage) {
                            Snackbar.make(this, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }.addTo(disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
