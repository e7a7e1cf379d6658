/*
 * Formats the stored phone number with the code of each country it observes and writes the result
 * into tvPhoneNumber. The LiveData it observes must deliver a non-null country.
 */
package app.profile.other

import android.widget.TextView
import androidx.lifecycle.Observer
import app.chat.model.CountryCode as CountryCodeUIModel
import com.evterex.R
import com.evterex.util.formatPhoneNumber

class PhoneNumberObserver(
    private val fragment: OtherProfileFragment,
    private val phoneNumber: String
) : Observer<CountryCodeUIModel> {
    override fun onChanged(countryCode: CountryCodeUIModel?) {
        fragment.requireView().findViewById<TextView>(R.id.tvPhoneNumber).text = phoneNumber.formatPhoneNumber(countryCode!!.countryCode)
    }
}
