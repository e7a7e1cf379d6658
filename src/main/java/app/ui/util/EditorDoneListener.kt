/*
 * Runs a callback when the keyboard's Next action is pressed in a TextView.
 */
package app.ui.util

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorDoneListener(private val callback: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                callback()
                // Returning false leaves the action unhandled, so the default Next behaviour, such
                // as moving focus, still happens.
                return false
            }
            else -> false
        }
    }
}
