package app.chat.location

import android.app.Application
import app.ui.base.BaseViewModel
import z2.a.a.f

/**
 * Holds only the router and adds no state or behaviour of its own.
 */
internal class LocationViewModel(
    application: Application,
    private val router: f
) : BaseViewModel(application)
