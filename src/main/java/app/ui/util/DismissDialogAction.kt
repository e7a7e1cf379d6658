/*
 * Wraps a view callback and a dialog so that invoking this runs the callback and then dismisses
 * the dialog.
 */
package app.ui.util

import android.app.Dialog
import android.view.View

class DismissDialogAction(
    private val view: View,
    private val callback: (view: View) -> Unit,
    private val dialog: Dialog
) : Function1<View, Unit> {
    /**
     * The argument is ignored; the callback always gets the view given at construction.
     */
    override fun invoke(it: View) {
        callback(view)
        dialog.dismiss()
    }
}
