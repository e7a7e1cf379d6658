/*
 * A Runnable that asks the activity's permission manager for contact access and syncs contacts
 * through the view model once access is granted.
 */
package app.ui.main

import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import app.account.session.ContactPermissionRequest
import com.evterex.presentation.main.MainActivity
import permissions.dispatcher.PermissionUtils

class ContactsPermissionTask(private val activity: MainActivity) : Runnable {

    override fun run() {
        // Returns silently if the content view has no first child yet, for example before any
        // layout is set.
        val root = (activity.findViewById<View>(android.R.id.content) as? ViewGroup)
            ?.getChildAt(0) ?: return
        val context = root.context ?: return
        activity.permissionManager.requestPermission(
            context,
            ContactPermissionRequest(
                permissionRequestId = activity.permissionRequestId,
                onGranted = { activity.viewModel.syncContacts() },
                onAskPermission = {
                    val perms = ContactsPermissions.CONTACTS_PERMISSIONS
                    if (PermissionUtils.hasSelfPermissions(activity, *perms)) {
                        // If the permission is already held, the session is reset instead of
                        // prompting again.
                        activity.resetSession()
                    } else {
                        // The answer comes back through the activity's permission result callback
                        // under request code 19.
                        ActivityCompat.requestPermissions(activity, perms, 19)
                    }
                },
            ),
        )
    }
}
