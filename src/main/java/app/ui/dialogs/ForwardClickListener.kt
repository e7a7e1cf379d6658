/*
 * Runs the pair's function on every dialog click; the pair's String is not read.
 */
package app.ui.dialogs

import android.content.DialogInterface

class ForwardClickListener(private val callback: Pair<String, () -> Unit>): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        callback.second()
    }
}
