/*
 * Gives the base view model a users use case and a navigation router, adding no logic of its own.
 */
package app.chat.create

import android.app.Application
import app.contacts.usecase.GetTtUsersUseCase
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class ContactsViewModel  constructor(
    application: Application,
    val getUsersUseCase: GetTtUsersUseCase,
    val router: Router
) : BaseViewModel(application)
