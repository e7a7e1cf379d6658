/*
 * Runtime permissions the camera screen requests: writing external storage and recording audio.
 */
package app.sync.presentation.camera

import android.Manifest

object CameraPermissions {
    val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
}
