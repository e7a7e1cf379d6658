/*
 * Formats a phone number as it is typed, using the platform formatting watcher for the given
 * country, and reports the text to a callback 300 ms after each edit.
 */
package app.ui.util

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.widget.EditText

class DelayedPhoneTextWatcher(
    private val editText: EditText,
    private val callback: (String) -> Unit,
    private val key: String,
    countryCode: String?
) :
    PhoneNumberFormattingTextWatcher(countryCode) {
    /**
     * The empty overrides here and below do not call the superclass, so only its afterTextChanged
     * formatting runs.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // unused
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // unused
    }

    override fun afterTextChanged(editable: Editable?) {
        super.afterTextChanged(editable)

        // The Editable is read when the delayed task runs, so the callback sees the text at that
        // moment. Earlier posts are not removed, so each edit gives its own call.
        editText.postDelayed({ callback(editable.toString()) }, 300)
    }
}
