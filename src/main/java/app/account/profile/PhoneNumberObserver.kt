/*
 * Rewrites the profile phone number text whenever an observed country changes, formatting the
 * phone string given at construction with that country's code.
 */
package app.account.profile

import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.model.CountryCode
import app.sync.ViewIds
import com.evterex.util.formatPhoneNumber

class PhoneNumberObserver<T>(private val presenter: ProfileFragment,
                             private val countryCode: String?)
    : Observer<T> {
    override fun onChanged(t: T) {
        // T must be CountryCode, or this cast fails at runtime.
        val countryCode = t as CountryCode
        // A null phone string from the constructor sets the text to null.
        presenter
                .requireView()
                .findViewById<TextView>(ViewIds.tvPhoneNumber)
                .text = this.countryCode?.let { it.formatPhoneNumber(countryCode.countryCode) }
    }
}
