/*
 * Handles a tap on the file attach button by asking for storage read and write permission through
 * withPermissions. Once that runs, it opens the file picker if the download permissions are
 * granted. Otherwise it requests them with request code 3, which differs from the gallery flow's
 * 5.
 */
package app.chat.handlers

import android.view.View
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import permissions.dispatcher.PermissionUtils
import app.util.withPermissions

class FileAttachClickAction(val fragment: ChatFragment):(View)->Unit {
    override fun invoke(it: View) {
        // Nothing happens when the fragment has no activity.
        fragment.activity?.let { activity ->
            activity.withPermissions(R.string.permission_file_attach_rationale, listOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"), {
                    if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(),
                            *ChatPermissions.getDownloadPermissions()))
                        fragment.openFilePicker()
                    else {
                        fragment.requestPermissions(
                                ChatPermissions.getDownloadPermissions(),
                            3) }
                })
        }
    }
}
