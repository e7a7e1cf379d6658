/*
 * Main screen view model: it watches connectivity for the whole life of the instance and starts
 * contact sync on request. Lost-connection events post a localized snackbar message, throttled
 * through the shared TimeState timestamp so that repeated drops don't flood the screen. The
 * internal collaborators are only exposed as properties and are not used within this class.
 */
package app.ui.main

import android.app.Application
import app.auth.push.AuthComponent
import app.chat.contacts2.ChatDependencies
import app.connector.ConnectorHolder
import app.contacts.usecase.ChatUsersUseCase
import app.domain.state.UpdateStateHolder
import app.sync.work.WorkQueue
import app.ui.base.BaseViewModel
import app.ui.util.NetworkMonitor
import app.ui.util.TimeState
import com.evterex.R
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.addTo
import app.util.rx.applySchedulers
import app.util.rx.subscribeOnNext
import app.util.rx.subscribeSafely

class MainViewModel(
    application: Application,
    networkManager: NetworkMonitor,
    private val syncContactUseCase: ChatUsersUseCase,
    internal val tokenRefresher: AuthComponent,
    getChatsUseCase: ChatDependencies,
    internal val appUpdateManager: UpdateStateHolder,
    internal val wsConnectionUseCase: ConnectorHolder,
    internal val uploadFilesManager: WorkQueue,
) : BaseViewModel(application) {

    val noInternetEvent = MutableLiveData<Boolean>()

    init {
        networkManager.observeConnectivity(getApplication()).applySchedulers().subscribeOnNext { connected ->
                if (!connected) {
                    // Сообщение об отсутствии сети показывается не чаще одного раза в 9 секунд
                    val now = System.currentTimeMillis()
                    // Shows the message when nothing has been recorded yet or 9 s have passed. For
                    // example, if the last message showed at 10 000 ms, a drop at 15 000 ms is
                    // skipped and one at 19 000 ms is shown.
                    val shouldShow = TimeState.lastTimestamp == 0L ||
                            now - TimeState.lastTimestamp >= 9000L
                    if (shouldShow) {
                        TimeState.lastTimestamp = now
                        snackBarMessage.postValue(getString(R.string.no_internet_connection))
                    }
                }
            }.addTo(disposables)
    }

    fun syncContacts() {
        syncContactUseCase.repository.syncContacts().subscribeSafely().addTo(disposables)
    }

    companion object {
        /**
         * Because it lives in the companion, one instance is shared by every MainViewModel in the
         * process.
         */
        val connectionState = MutableLiveData<Boolean>()
    }
}
