/*
 * Handles the photo screen's popup menu. Forward navigates to the recipient picker for the
 * fragment's chat, and Save goes through a storage-permission check before downloading the photo.
 * Unknown items return false so that other handlers may take them.
 */
package app.chat.blur

import android.view.MenuItem
import android.widget.PopupMenu
import app.core.presentation.main.chat.recipients.list.SourceChatArgs
import com.evterex.R
import permissions.dispatcher.PermissionUtils
import app.util.withPermissions

class PhotoMenuItemClickListener(private val fragment: SharedPhotoFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_forward -> {
                // A missing or non-string chatId argument throws IllegalStateException instead of
                // navigating.
                val chatId = fragment.arguments?.get("chatId") as? String ?: error("Arg chatId is missing")
                fragment.viewModel.run {
                    router.navigateTo(SourceChatArgs(chatId))
                }
            }
            R.id.action_save -> {
                fragment.activity?.withPermissions(
                    R.string.permission_file_download_rationale,
                    listOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                    {
                        val activity = fragment.requireActivity()
                        // The photo downloads at once when the permission is already held.
                        // Otherwise the permission is requested with code 24, and the fragment's
                        // onRequestPermissionsResult matches that code to retry the download.
                        if (PermissionUtils.hasSelfPermissions(activity, *storagePermissions)) {
                            fragment.downloadPhoto()
                        } else {
                            fragment.requestPermissions(storagePermissions, 24)
                        }
                    }
                )
            }
            else -> return false
        }
        return true
    }
}
