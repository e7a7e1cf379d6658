/*
 * On click, opens the system settings page showing this app's details, then runs the callback.
 */
package app.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class OpenSettingsClickListener(private val context: Context, private val callback: () -> Unit): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // A package-scheme URI holding the context's own package name selects which app's details
        // page opens.
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
        callback()
    }
}
