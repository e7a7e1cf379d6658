/*
 * At show time, the stored dialog's positive and negative buttons get colorAccent text, since
 * onShow fires only after those button views have been created.
 */
package app.ui.dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.evterex.R

class PromptButtonColorizer(val dialog: AlertDialog): DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // Reads the constructor's dialog; dialogInterface goes unused here.
        val buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        buttonPositive.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorAccent))

        val buttonNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        buttonNegative.setTextColor(ContextCompat.getColor(dialog.context, R.color.colorAccent))
    }
}
