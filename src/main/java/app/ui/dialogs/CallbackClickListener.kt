/*
 * Runs the given callback on every dialog click, whatever the dialog or position.
 */
package app.ui.dialogs

import android.content.DialogInterface

class CallbackClickListener(private val callback: () -> Unit): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        callback()
    }
}
