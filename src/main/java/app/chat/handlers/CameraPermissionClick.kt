/*
 * Runs when the view is clicked: if the fragment still has an activity, asks it for camera,
 * storage and audio permissions with a rationale, passing DownloadRetryAction built around this
 * handler.
 */
package app.chat.handlers

import android.Manifest
import android.view.View
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import app.util.withPermissions

class CameraPermissionClick(val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // Does nothing when the fragment has no activity, as happens when it is not attached.
        fragment.activity?.also {
            it.withPermissions(R.string.permission_camera_rationale, listOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO), DownloadRetryAction(this))
        }
    }
}
