/*
 * Holds the router and the sign-out handler that AccountFragment and SignOutAction use.
 */
package app.presentation.profile.account

import android.app.Application
import app.chat.lifecycle.AuthRefreshHandler
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class AccountViewModel(
    application: Application,
    val signOutUseCase: AuthRefreshHandler,
    val router: Router
) : BaseViewModel(application)
