/*
 * Chooses how to ask for a runtime permission. If the permission is held, onGranted runs at once.
 * If a stored flag says it was asked before, an app-settings alert is shown. Otherwise an in-app
 * Allow/Deny dialog hands off to onAskPermission. The settings-alert callback marks the permission
 * and request id in memory, so a later runIfGrantedOnce call can fire onGranted a single time if
 * the permission is then held.
 */
package app.account.session

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import app.ui.dialogs.AlertButtonColorizer
import app.ui.dialogs.CallbackClickListener
import app.ui.dialogs.NoOpClickListener
import app.util.appSettingsAlert
import app.util.hasPermission
import com.evterex.R

class PermissionRequester(
    private val sharedPrefs: SharedPreferences
) {

    /**
     * Keys are the permission string followed directly by the request id, with no separator. The
     * map lives only in this instance.
     */
    private val grantedRequests = mutableMapOf<String, Boolean>()

    fun runIfGrantedOnce(
        context: Context,
        permission: String,
        requestId: String,
        onGranted: () -> Unit
    ) {
        val key = permission + requestId
        if (grantedRequests[key] == true && context.hasPermission(permission)) {
            // Resetting the mark makes onGranted run at most once per settings-alert round.
            grantedRequests[permission + requestId] = false
            onGranted()
        }
    }

    fun markAsked(permission: String) {
        setAsked(permission = permission, asked = true)
    }

    // Remembers whether the permission has already been asked for
    private fun setAsked(permission: String, asked: Boolean) {
        sharedPrefs.edit { putBoolean("NAAP_$permission", asked) }
    }

    fun requestPermission(
        context: Context,
        permissionRequestDescriptor: PermissionRequestDescriptor
    ) {
        when {
            context.hasPermission(permissionRequestDescriptor.permission) -> {
                // With the flag cleared, a later request without the permission starts again from
                // the in-app dialog, not the settings alert.
                setAsked(permissionRequestDescriptor.permission, false)
                permissionRequestDescriptor.onGranted()
            }
            sharedPrefs.getBoolean("NAAP_${permissionRequestDescriptor.permission}", false) -> {
                context.appSettingsAlert(permissionRequestDescriptor.rationaleRes) {
                    val key = permissionRequestDescriptor.permission +
                            permissionRequestDescriptor.permissionRequestId
                    grantedRequests[key] = true
                }
            }
            else -> {
                val builder = AlertDialog.Builder(context, R.style.DialogStyle)
                builder.setPositiveButton(R.string.button_allow, CallbackClickListener {
                    permissionRequestDescriptor.onAskPermission()
                })
                builder.setNegativeButton(R.string.button_deny, NoOpClickListener)
                builder.setCancelable(false)
                // The descriptor's requestCode is used as the dialog's message string resource.
                builder.setMessage(permissionRequestDescriptor.requestCode)
                val dialog = builder.create()
                dialog.setOnShowListener(AlertButtonColorizer(dialog))
                dialog.show()
            }
        }
    }
}
