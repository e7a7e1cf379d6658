/*
 * Once the dialog shows, colors only its positive button with the colorAccent resource, reading
 * the stored dialog rather than the listener's argument.
 */
package app.ui.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.evterex.R

class PositiveButtonColorizer(val dialog: AlertDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        buttonPositive.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorAccent))
    }
}
