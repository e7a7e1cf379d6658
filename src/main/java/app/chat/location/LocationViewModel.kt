/*
 * A view model that adds only a Router to BaseViewModel.
 */
package app.chat.location

import android.app.Application
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

internal class LocationViewModel(
    application: Application,
    val router: Router
) : BaseViewModel(application)
