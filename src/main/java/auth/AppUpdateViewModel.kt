/*
 * Holds the update state holder and a LiveData flag that screens observe. UpdateAvailableHandler
 * sets the flag to true.
 */
package auth

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.domain.state.UpdateStateHolder
import app.ui.base.BaseViewModel

class AppUpdateViewModel(
    application: Application,
    val appUpdateManager: UpdateStateHolder
) : BaseViewModel(application) {

    val updateAvailable = MutableLiveData<Boolean>()
}
