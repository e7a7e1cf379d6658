/*
 * Tracks the four delete-account confirmations and publishes whether the delete button may be
 * enabled. It also exposes the use case and router that the fragment and SignOutAction call.
 */
package app.account.profile.deleteaccount

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.chat.lifecycle.AuthLogoutHandler
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class DeleteAccountViewModel(application: Application,
                             val deleteAccountUseCase: AuthLogoutHandler,
                             val router: Router)
    : BaseViewModel(application) {

    /**
     * One flag per check box, all unchecked at start.
     */
    private val enabledStates: BooleanArray = BooleanArray(4) { false }

    val btnDeleteAccountEnable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    // The delete button is enabled only while every check box is checked.
    fun updateEnabledState(index: Int, state: Boolean) {
        enabledStates[index] = state
        // Example: with boxes 0, 1 and 3 checked, checking box 2 makes every flag true and posts
        // true. Unchecking any box then stops at the first false flag and posts false.
        for (enabledState in enabledStates) {
            if (!enabledState) {
                // postValue hands the value to the main thread, so this may run on any thread, and
                // quick successive changes can merge into the latest one.
                btnDeleteAccountEnable.postValue(false)
                return
            }
        }
        btnDeleteAccountEnable.postValue(true)
    }
}
