/*
 * Fixed READ_CONTACTS descriptor with the contact rationale strings. Callers supply only the
 * request id and both callbacks.
 */
package app.account.session

import android.Manifest
import com.evterex.R

class ContactPermissionRequest(
    permissionRequestId: String,
    onGranted: () -> Unit,
    onAskPermission: () -> Unit
) : PermissionRequestDescriptor(
    Manifest.permission.READ_CONTACTS,
    R.string.permission_contact_rationale,
    R.string.permission_contact_settings_rationale,
    permissionRequestId,
    onGranted,
    onAskPermission
)
