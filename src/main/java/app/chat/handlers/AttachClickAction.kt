/*
 * Handles a tap on the attach button. It asks for storage read permission through withPermissions
 * with a rationale. Once that runs, it opens the gallery picker if the storage permissions are
 * granted, and otherwise requests them with request code 5.
 */
package app.chat.handlers

import android.view.View
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import permissions.dispatcher.PermissionUtils
import app.util.withPermissions

class AttachClickAction(val fragment: ChatFragment):(View)->Unit {
    override fun invoke(it: View) {
        // Nothing happens when the fragment is not attached to an activity.
        fragment.activity?.let { activity ->
            activity.withPermissions(R.string.permission_file_attach_rationale, listOf("android.permission.READ_EXTERNAL_STORAGE"), {
                    if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(),
                            *ChatPermissions.getStoragePermissions())
                    ) {
                        fragment.openGalleryPicker()
                    } else fragment.requestPermissions(
                        ChatPermissions.getStoragePermissions(),
                        5
                    )
                })
        }
    }
}
