/*
 * Holds the permission set that the contacts flow requests, which is read contacts only.
 */
package app.ui.main

import android.Manifest

object ContactsPermissions {
    @JvmField
    val CONTACTS_PERMISSIONS: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)
}
