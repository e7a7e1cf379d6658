package app.auth.phone

import androidx.lifecycle.Observer
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.evterex.R
import app.chat.model.CountryCode
import app.ui.util.DelayedPhoneTextWatcher
import kotlinx.android.synthetic.main.fragment_phone_number.*
import kotlinx.android.synthetic.main.view_phone_number.view.*
import com.evterex.util.digitsOnly
import app.ui.extensions.setEditable

internal class PhoneNumberObserver(private val viewModel: PhoneNumberViewModel,
                                   private val fragment: PhoneNumberFragment)
    : Observer<CountryCode?> {

    // Runs on each currentCountry emission. It rebuilds the country views, clears the number and
    // swaps the watcher so validation follows the selected country.
    override fun onChanged(currentCountryCode: CountryCode?) {

        val phoneNumberView = fragment.phoneViewPicker

        // If the current country wasn't retrieved, fall back to the default country ("TR")
        // whose code, name and flag come from resources
        val actualCountyCode = if (currentCountryCode != null) {
            currentCountryCode
        } else {
            val defaultCountryCode = phoneNumberView.resources.getString(R.string.default_country_code)
            val defaultCountryName = phoneNumberView.resources.getString(R.string.default_country_name)
            val defaultCountryFlag = phoneNumberView.resources.getString(R.string.default_country_flag)
            val defaultCountryCodeShort = "TR"
            CountryCode(defaultCountryCode, defaultCountryName, defaultCountryFlag, defaultCountryCodeShort)
        }

        phoneNumberView.countryCode = actualCountyCode

        val countryDisplayText = "${actualCountyCode.countryFlag}  ${actualCountyCode.countryName}"
        phoneNumberView.tvCountryCode.setText(countryDisplayText)
        phoneNumberView.tvCountryCode.setEditable(false)

        // Show the raw dial code in the country code input
        fragment.etCountryCode.setText(actualCountyCode.countryDialCode)

        // Remove old text watcher before adding a new one
        if (fragment.textWatcher != null) {
            // Without removal, watchers would pile up, each validating against an older country
            // and posting to btnSendEnable.
            fragment.etPhoneNumber.removeTextChangedListener(fragment.textWatcher)
        }

        // Clear the phone number input
        fragment.etPhoneNumber.setText("")

        // Disable "Send" button because it will be enabled in DelayedPhoneTextWatcher on input phone validation success
        viewModel.btnSendEnable.value = false

        // Validate the phone number on each change
        val wrappedText = fragment.etPhoneNumber
        val currentCountryCodeShort = actualCountyCode.countryCode
        val textWatcher = DelayedPhoneTextWatcher(wrappedText, {
            val phoneLayout = fragment.layoutPhoneNumber
            // Clear error on each phone number change
            phoneLayout.error = null

            val phoneRegionCode = actualCountyCode.countryDialCode
            val areEditTextFieldsValid = viewModel.btnSendEnable
            // digitsOnly drops the "+", so "+44" gives 44. If no digits remain, toInt throws
            // NumberFormatException.
            val countryCode = phoneRegionCode.digitsOnly().toInt()
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // An unknown country code yields libphonenumber's "ZZ" region. A number without "+"
            // then fails to parse, so isValid stays false.
            val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(countryCode)
            // "Send" is enabled only for a number valid in the selected region
            var isValid = false
            // Unparseable input counts as invalid instead of escaping the watcher.
            try {
                isValid = phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(it, regionCode))
            } catch (e: NumberParseException) {
            }
            // postValue, unlike setValue, may be called off the main thread.
            areEditTextFieldsValid.postValue(isValid)
        }, currentCountryCodeShort, currentCountryCodeShort)

        wrappedText.addTextChangedListener(textWatcher)
        // Kept on the fragment so the next onChanged can remove it.
        fragment.textWatcher = textWatcher
    }
}
