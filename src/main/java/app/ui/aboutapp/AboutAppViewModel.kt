/*
 * Exposes the injected Cicerone router so AboutAppFragment can go back or open info screens.
 */
package app.ui.aboutapp

import android.app.Application
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class AboutAppViewModel(application: Application, val router: Router)
    : BaseViewModel(application)
