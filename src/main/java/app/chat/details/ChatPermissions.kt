package app.chat.details

import android.Manifest

object ChatPermissions {
    /**
     * Arrays, because permission requests take several names at once.
     */
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
}
