/*
 * Lists the runtime permissions the call needs: audio recording and camera.
 */
package app.mediacall

import android.Manifest

object PermissionsHolder {
    val requiredPermissions: Array<String> = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )
}
