/*
 * Adapts a Kotlin lambda to CompoundButton's checked-change listener, passing on only the new
 * checked state.
 */
package app.ui.util

import android.widget.CompoundButton

class CheckedChangeListener(private val callback: (Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        callback(isChecked)
    }
}
