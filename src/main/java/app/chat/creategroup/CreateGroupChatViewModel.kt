/*
 * Holds the router and the users use case whose stream the group-creation fragment turns into its
 * contact list.
 */
package app.chat.creategroup

import android.app.Application
import app.contacts.usecase.GetTtUsersUseCase
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class CreateGroupChatViewModel(
    application: Application,
    @JvmField
    val router: Router,
    val getUsersUseCase: GetTtUsersUseCase
) : BaseViewModel(application)
