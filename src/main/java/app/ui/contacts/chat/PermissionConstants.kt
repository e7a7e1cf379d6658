/*
 * Holds the request code and permission array for the contacts request.
 */
package app.ui.contacts.chat

import android.Manifest

object PermissionConstants {

    val RC_ALL_CONTACTS_PERMISSION = 1

    val READ_CONTACTS_PERMISSIONS = arrayOf(
            Manifest.permission.READ_CONTACTS)
}
