/*
 * Click handler that, when the fragment has an activity, passes the camera rationale string, four
 * camera, storage and audio permissions, and a StoragePermissionAction wrapping this handler to
 * withPermissions.
 */
package app.chat.handlers

import android.view.View
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import app.util.withPermissions

class ChatCameraPermissionClick(val fragment: ChatFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // A detached fragment has a null activity, so a click then does nothing.
        fragment.activity?.withPermissions(
            R.string.permission_camera_rationale,
            listOf(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO"
            ),
            StoragePermissionAction(this)
        )
    }
}
