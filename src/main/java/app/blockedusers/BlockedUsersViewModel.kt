/*
 * Holds what the blocked-users screen uses: a UserStore for loading, a UserHolder for unblocking,
 * and a Router for going back.
 */
package app.blockedusers

import android.app.Application
import app.ui.base.BaseViewModel
import app.user.UserHolder
import app.user.UserStore
import ru.terrakok.cicerone.Router

class BlockedUsersViewModel(
    application: Application,
    val getBlockedUsersUseCase: UserStore,
    val deleteUserFromBlockedUseCase: UserHolder,
    val router: Router
) : BaseViewModel(application)
