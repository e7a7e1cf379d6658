/*
 * Keeps an EditText limited to lowercase letters, digits and underscores by rewriting the field
 * after each edit.
 */
package app.ui.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Locale

internal class AlphanumericTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // unused
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // unused
    }

    override fun afterTextChanged(editable: Editable?) {
        // Characters outside \d and \w are removed, then the rest is lowercased with the default
        // locale; for example "Ab-1 x" becomes "ab1x".
        val str = editable?.replace(Regex("[^\\d\\w_]"), "")?.lowercase(Locale.getDefault())

        // The field is rewritten only when filtering changed something. If this watcher is on the
        // same field, setText fires it again, and this comparison stops that second pass from
        // looping; the cursor is then put at the end.
        if (str.toString() != editable.toString()) {
            editText.setText(str)
            editText.setSelection(editText.length())
        }
    }
}
