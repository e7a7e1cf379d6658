/*
 * Starts voice recording when every permission in ChatPermissions.RECORD_PERMISSIONS is already
 * granted; otherwise it asks for them through the fragment, so the result reaches the fragment's
 * onRequestPermissionsResult with request code 7.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import permissions.dispatcher.PermissionUtils

class StartRecordAction(private val fragment: ChatFragment) : () -> Unit {

    override fun invoke() {
        // Throws IllegalStateException if the fragment is not attached to an activity.
        val activity = fragment.requireActivity()
        val permissions = ChatPermissions.RECORD_PERMISSIONS

        if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
            fragment.startVoiceRecording()
        } else {
            fragment.requestPermissions(
                ChatPermissions.RECORD_PERMISSIONS,
                7
            )
        }
    }
}
