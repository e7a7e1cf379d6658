/*
 * Runs the callback at the clicked index, so callbacks must follow the dialog's item order.
 */
package app.ui.dialogs

import android.content.DialogInterface

class ListItemClickListener(private val items: List<() -> Unit>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        items[position]()
    }
}
