/*
 * Runs the supplied onDismissAction each time the dialog it is attached to is dismissed, whether
 * through a button, a cancel or a direct dismiss call.
 */
package app.ui.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DismissCallbackListener(
        builder: AlertDialog.Builder,
        val title: String,
        val message: String,
        cancelable: Boolean,
        positive: Pair<String, () -> Unit>,
        negative: Pair<String, () -> Unit>,
        val onDismissAction: () -> Unit
): DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        onDismissAction()
    }
}
