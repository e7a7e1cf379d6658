/*
 * Holds the profile creation form state that outlives the fragment's view: username, picked photo
 * URI, terms agreement and availability flag, plus the LiveData the fragment observes. The confirm
 * button is enabled only when agreedToTerms and isUsernameAvailable are both true, recomputed each
 * time updateBtnConfirmEnable is called. On every transition to a connected network it re-runs the
 * username check for a non-blank username.
 */
package app.countrycode.callbacks

import android.app.Application
import android.net.NetworkInfo
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import app.chat.lifecycle.ReadyCompletableProvider
import app.validation.UsernameChecker
import app.profile.ProfileUpdater
import app.ui.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import app.util.rx.subscribeOnNext

class CreateProfileViewModel(
    application: Application,
    val router: ru.terrakok.cicerone.Router,
    val updateProfileUseCase: ProfileUpdater,
    val isUserExistsUseCase: UsernameChecker,
    val sendPushTokenUseCase: ReadyCompletableProvider
) : BaseViewModel(application) {

  val btnConfirmEnable by lazy { MutableLiveData<Boolean>() }
  val usernameError by lazy { MutableLiveData<Boolean>() }
  val usernameEmptyError by lazy { MutableLiveData<Unit>() }

  var username: String = ""

  var photoUri: Uri? = null
  var agreedToTerms: Boolean = false
  var isUsernameAvailable: Boolean = false

  init {
    // if it's online -> check username availability
    val connectedChanges = ReactiveNetwork.observeNetworkConnectivity(application)
        .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
    // The filter reads username at each event, so a blank field skips the check.
    connectedChanges
        .filter { username.isNotBlank() }
        .subscribeOnNext { isUserExistsUseCase.checkUsername(username, SetLoadingState(this), ::handleError) }
        .addTo(disposables)
  }

  fun updateBtnConfirmEnable() {
    btnConfirmEnable.value = agreedToTerms && isUsernameAvailable
  }
}
