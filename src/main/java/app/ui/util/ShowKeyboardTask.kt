/*
 * Runnable that shows the soft keyboard for the EditText through the activity's input method
 * manager with no flags; it is skipped when the lookup gives no InputMethodManager.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowKeyboardTask(
    private val activity: Activity,
    private val editText: EditText
) : Runnable {
    override fun run() {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, 0)
    }
}
