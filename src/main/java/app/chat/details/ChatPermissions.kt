/*
 * Permission arrays for storage reads and the camera, exposed to Java as fields.
 */
package app.chat.details

import android.Manifest

object ChatPermissions {
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    @JvmField
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}
