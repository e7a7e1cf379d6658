/*
 * Open base view model for nested-navigation screens that adds nothing to BaseViewModel.
 */
package app.ui.subnav

import android.app.Application
import app.ui.base.BaseViewModel

open class SubnavViewModel(application: Application) : BaseViewModel(application)
