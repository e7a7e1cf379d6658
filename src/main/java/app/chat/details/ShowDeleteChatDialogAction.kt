/*
 * Shows a delete-chat alert whose confirm button runs LoadChatAction for the fragment and whose
 * cancel button has no action.
 */
package app.chat.details

import com.evterex.R
import app.util.showAlertDialog

class ShowDeleteChatDialogAction(private val fragment: EditGroupChatDetailsFragment) : () -> Unit {
    override fun invoke() {
        // Nothing is shown when the fragment has no activity.
        val activity = fragment.activity ?: return

        val deleteDialogDescription = activity.resources.getString(R.string.screen_delete_account_dialog_confirm)
        val onConfirm = deleteDialogDescription to LoadChatAction(fragment)

        val textCancel = activity.resources.getString(R.string.text_cancel)
        // A null action makes cancel do nothing beyond the dialog itself.
        val onCancelData = textCancel to null

        activity.showAlertDialog(R.string.screen_chat_delete_dialog_header, R.string.screen_chat_delete_dialog_body, true, onConfirm, onCancelData)
    }
}
