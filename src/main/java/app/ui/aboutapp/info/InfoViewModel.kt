/*
 * Exposes the injected Cicerone router so InfoFragment's back button can exit.
 */
package app.ui.aboutapp.info

import android.app.Application
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class InfoViewModel(application: Application, val router: Router) : BaseViewModel(application)
