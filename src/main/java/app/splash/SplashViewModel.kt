/*
 * Holds the splash screen's dependencies and LiveData, which the handlers and observers reach
 * through its public properties. The view model contains no flow logic itself.
 */
package app.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.account.session.AuthManager
import app.domain.entity.NotificationPayload
import app.json.GsonProvider
import app.profile.ProfileFetcher
import app.ui.base.BaseViewModel
import app.ui.util.PreferencesHolder

class SplashViewModel(
    val authManager: AuthManager,
    val getProfileUseCase: ProfileFetcher,
    val parsePayloadUseCase: GsonProvider,
    val chatIdHandler: PreferencesHolder,
    application: Application,
) : BaseViewModel(application) {

    /**
     * Created on first access. Setting value directly, as the handlers do, must happen on the main
     * thread.
     */
    val splashFlow: MutableLiveData<SplashState> by lazy {
        MutableLiveData<SplashState>()
    }

    val payloadLiveData: MutableLiveData<NotificationPayload> by lazy {
        MutableLiveData<NotificationPayload>()
    }

    private val showUpdateDialog: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
}
