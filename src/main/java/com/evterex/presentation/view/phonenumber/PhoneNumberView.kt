/*
 * Inflates the phone number layout into itself and, once inflation finishes, passes taps on the
 * country code field to selectCountryCodeListener; it does not pick or apply a code itself.
 */
package com.evterex.presentation.view.phonenumber

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.evterex.R
import app.sync.ViewIds
import app.chat.model.CountryCode
import app.ui.callback.VoidCallback
import org.koin.core.component.KoinComponent
import app.ui.extensions.onClick

class PhoneNumberView @JvmOverloads constructor(
    context: Context, atters: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, atters, defStyleAttr), KoinComponent {
    /**
     * Reading this before it is assigned throws, since lateinit has no default value.
     */
    lateinit var countryCode: CountryCode

    init {
        inflate(context, R.layout.view_phone_number, this)
    }

    var selectCountryCodeListener: VoidCallback? = null

    /**
     * The framework calls this only when the view comes from XML, so a view built in code gets no
     * tap handler.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Tapping the country code field asks the listener to open the code picker
        findViewById<TextInputEditText>(ViewIds.tvCountryCode).onClick {
            // With no listener set, the tap does nothing.
            selectCountryCodeListener?.invoke()
        }
    }
}
