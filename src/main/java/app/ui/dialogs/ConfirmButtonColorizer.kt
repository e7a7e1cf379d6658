/*
 * Gives the positive and negative buttons the colorAccent text color at show time, the point from
 * which the AlertDialog's button views exist.
 */
package app.ui.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.evterex.R

class ConfirmButtonColorizer(val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // The dialog colored is the constructor one; register this listener on that same dialog.
        val buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        buttonPositive.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorAccent))

        val buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        buttonNegative.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorAccent))
    }
}
