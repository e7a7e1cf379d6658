/*
 * For as long as this view model lives, it posts a no-internet message on each drop in
 * connectivity. Messages are held back by the same nine-second rule as the chat fragment.
 */
package app.chat.handlers

import android.app.Application
import app.ui.base.BaseViewModel
import com.evterex.R
import app.ui.util.NetworkMonitor
import app.ui.util.TimeState
import app.util.rx.subscribeOnNext
import io.reactivex.rxkotlin.addTo

class ConnectivityViewModel(
    application: Application,
    networkManager: NetworkMonitor
) : BaseViewModel(application) {
    init {
        // The context comes from app on BaseViewModel, and the subscription goes into its
        // disposables.
        networkManager.observeConnectivity(app).subscribeOnNext { isConnected ->
            if (!isConnected) {
                // The message is shown at most once every 9 seconds
                val showMessage = if (TimeState.lastMessageTime != 0L &&
                    System.currentTimeMillis() - TimeState.lastMessageTime < 9000L) {
                    false
                } else {
                    TimeState.lastMessageTime = System.currentTimeMillis()
                    true
                }
                if (showMessage) {
                    snackBarMessage.postValue(getString(R.string.no_internet_connection))
                }
            }
        }.addTo(disposables)
    }
}
