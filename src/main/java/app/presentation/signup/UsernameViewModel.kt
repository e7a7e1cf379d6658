/*
 * Holds username step state: the router, a username checker, two error signals created on first
 * access, and an availability flag that starts false.
 */
package app.presentation.signup

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.ui.base.BaseViewModel
import app.validation.UsernameChecker
import ru.terrakok.cicerone.Router

class UsernameViewModel(
    application: Application,
    @JvmField val router: Router,
    val isUserExistsUseCase: UsernameChecker
) : BaseViewModel(application) {

    val usernameEmptyError by lazy { MutableLiveData<Unit>() }

    val usernameError by lazy { MutableLiveData<Unit>() }

    var isUsernameAvailable = false
}
