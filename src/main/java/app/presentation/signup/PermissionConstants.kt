/*
 * Holds the permission arrays that the storage and camera requests pass to requestPermissions.
 */
package app.presentation.signup

import android.Manifest

object PermissionConstants {
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmField
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}
