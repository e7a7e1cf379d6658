/*
 * A singleton dialog click listener that ignores every click and position.
 */
package app.ui.dialogs

import android.content.DialogInterface

object EmptyClickListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
    }
}
