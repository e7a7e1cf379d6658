/*
 * Passes the inverse of the header field's focus to the action icon's visible(), so the icon
 * tracks whether the field is being edited.
 */
package app.countrycode.ui

import android.view.View
import android.widget.ImageView
import com.evterex.R
import app.ui.extensions.visible

class FocusChangeListener(private val fragment: CountryCodeFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, newFocus: Boolean) {
        fragment.requireView().findViewById<ImageView>(R.id.imvAction).visible(!newFocus)
    }
}
