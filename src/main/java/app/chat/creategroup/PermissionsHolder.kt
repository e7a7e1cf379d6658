/*
 * Holds the contacts-read permission array used for the rationale check.
 */
package app.chat.creategroup

import android.Manifest

object PermissionsHolder {
    @JvmField
    val contactPermissions = arrayOf(Manifest.permission.READ_CONTACTS)
}
