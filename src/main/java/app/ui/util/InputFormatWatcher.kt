/*
 * Adds an optional text callback to the mask listener: after the superclass's afterTextChanged
 * runs, onTextChanged gets the text as a String, or "null" when s is null.
 */
package app.ui.util

import android.text.Editable
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

class InputFormatWatcher(
        private val editText: EditText,
        private val onTextChanged: ((String) -> Unit)?,
        private val mask: String,
        format: String,
        field: EditText
) : MaskedTextChangedListener(format, field) {
    override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)

        onTextChanged?.invoke(s.toString())
    }
}
