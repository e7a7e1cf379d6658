/*
 * A singleton dialog click listener whose clicks have no effect at all.
 */
package app.ui.dialogs

import android.content.DialogInterface

object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
    }
}
