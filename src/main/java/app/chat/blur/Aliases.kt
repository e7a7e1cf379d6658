package app.chat.blur

import android.content.Context
import androidx.annotation.StringRes
import app.util.appSettingsAlert

/** The alert shown after a permanent denial: the rationale with a button to the app settings. */
fun Context.withPermissions(@StringRes rationale: Int, onOpenSettings: () -> Unit) =
    appSettingsAlert(rationale, onOpenSettings)
