/*
 * Permissions checked for a rationale after a contacts permission denial.
 */
package app.chat.details

import android.Manifest

object ContactPermissions {
    @JvmField
    val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
}
