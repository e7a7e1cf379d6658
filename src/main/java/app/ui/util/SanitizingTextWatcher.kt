/*
 * After each edit, removes characters matched by none of \d, \w, underscore and space, then puts
 * the cursor at the end.
 */
package app.ui.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class SanitizingTextWatcher(private val editText: EditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val newValue = s?.let { Regex("[^\\d\\w_ ]").replace(it, "") }

        // setText calls this watcher again; that pass finds nothing to strip, so this check ends
        // the loop.
        if (newValue.toString() != s.toString()) {
            editText.setText(newValue)
            editText.setSelection(editText.length())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
