/*
 * A singleton dialog click listener with an empty onClick body.
 */
package app.ui.dialogs

import android.content.DialogInterface

object SilentClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
    }
}
