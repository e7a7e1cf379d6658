/*
 * Runs the pair's function whenever the dialog is dismissed; the String part is not read.
 */
package app.ui.dialogs

import android.content.DialogInterface

class ForwardDismissListener(private val callback: Pair<String, () -> Unit>): DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        callback.second()
    }
}
