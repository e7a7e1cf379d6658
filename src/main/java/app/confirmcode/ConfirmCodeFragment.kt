/*
 * Shows the code-entry screen for a phone number. It reads the country code, phone number and OTP
 * id from the arguments, passes the OTP id to ConfirmCodeViewModel, and sends the typed code to
 * checkOtp when the pin field reports a finished pin. The view model drives the screen back
 * through LiveData: a countdown text, the resend button's visibility and four error signals, each
 * mapped to its own message through showInvalidCode. Any edit clears the shown error through the
 * text watcher. Arguments must come from Factory, because onViewCreated throws when any of the
 * three is missing.
 */
package app.confirmcode

import unnamed.VerificationClickHandler

import app.util.showSoftInput
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alimuzaffar.lib.pin.PinEntryEditText
import com.evterex.R
import app.ui.base.BaseFragment
import app.ui.fragment.FragmentFactoryHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.extensions.invisible
import app.ui.extensions.onClick
import app.ui.extensions.visible

private const val CODE_NUMBER_EXTRA = "CODE_NUMBER_EXTRA"
private const val PHONE_NUMBER_EXTRA = "PHONE_NUMBER_EXTRA"
private const val OTP_ID_EXTRA = "OTP_ID_EXTRA"

class ConfirmCodeFragment : BaseFragment() {

    /**
     * Koin scopes the view model to this fragment, so its flags, otpCode and timer outlive a
     * recreated view and carry over into the next onViewCreated.
     */
    override val viewModel by viewModel<ConfirmCodeViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_confirm_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both click handlers get this fragment plus a selector: 0 for the resend button and 1 for
        // the back arrow.
        view
            .findViewById<AppCompatButton>(R.id.btnResend)
            .onClick { VerificationClickHandler(0, this).invoke(it) }

        view
            .findViewById<ImageView>(R.id.ivBack)
            .onClick { VerificationClickHandler(1, this).invoke(it) }

        // A missing argument fails at once with IllegalArgumentException instead of showing a
        // blank number.
        val countryCode = arguments?.getString(CODE_NUMBER_EXTRA)
            ?: throw IllegalArgumentException("Arg $CODE_NUMBER_EXTRA is missing")
        val phoneNumber = arguments?.getString(PHONE_NUMBER_EXTRA)
            ?: throw IllegalArgumentException("Arg $PHONE_NUMBER_EXTRA is missing")
        // Both parts are joined with one space, so country code "+1" and number "5550100" become
        // "+1 5550100" in the formatted description.
        view.findViewById<TextView>(R.id.tvDescription).text = getString(
            R.string.screen_confirm_code_description,
            "$countryCode $phoneNumber"
        )

        // checkOtp reads this lateinit property, so it must be assigned before the pin listener
        // can fire.
        viewModel.otpCode = arguments?.getString(OTP_ID_EXTRA)
            ?: throw IllegalArgumentException("Arg $OTP_ID_EXTRA is missing")

        view
            .findViewById<PinEntryEditText>(R.id.otpInput)
            .apply {
                addTextChangedListener(codeTextWatcher)
                // Once the view model marks the code expired or blocked, the listener does
                // nothing, so the error stays on screen. Otherwise it clears the error and sends
                // the code only when the reported text is as long as the field's current text.
                setOnPinEnteredListener { str ->
                    if (!viewModel.threeTimesBlocked && !viewModel.codeExpired
                    ) {
                        hideInvalidCode()
                        if (str.length == length()) {
                            viewModel.checkOtp(code = str.toString())
                        }
                    }
                }
            }
            .also { otpInput -> otpInput.showSoftInput() }

        // These observers are bound to viewLifecycleOwner, so they fire only while the view
        // exists, which the requireView calls in showInvalidCode rely on.
        viewModel.timeLeftText.observe(viewLifecycleOwner, Observer { view.findViewById<TextView>(R.id.tvTimer).text = it })
        // startCountdown posts false and the timer's onFinish posts true, so the resend button
        // appears only after the countdown ends.
        viewModel.btnResendVisibility.observe(viewLifecycleOwner, Observer {
            if (it) {
                view.findViewById<AppCompatButton>(R.id.btnResend).visible()
            } else
                view.findViewById<AppCompatButton>(R.id.btnResend).invisible()
        })

        // Each error signal maps to its own string resource; the value it carries is ignored.
        viewModel.codeInputError.observe(
            viewLifecycleOwner,
            Observer { showInvalidCode(getString(R.string.screen_confirm_code_invalid_code_error)) }
        )

        viewModel.threeTimesError.observe(
            viewLifecycleOwner,
            Observer { showInvalidCode(getString(R.string.screen_confirm_code_three_times_error)) }
        )

        viewModel.codeExpiredError.observe(
            viewLifecycleOwner,
            Observer { showInvalidCode(getString(R.string.screen_confirm_code_expired_error)) }
        )

        // Unlike the other three signals, this one carries a Boolean, but the observer shows the
        // message for any value it receives.
        viewModel.showMultipleAttemptsExpiredError.observe(
            viewLifecycleOwner,
            Observer { showInvalidCode(getString(R.string.screen_confirm_code_expired_10_times_error)) }
        )

        // Each view creation restarts the 60 s countdown and hides the resend button, replacing
        // any timer still running in the view model.
        viewModel.startCountdown()
    }

    /**
     * Clears the error on every edit, so a failed check's message disappears as soon as a digit
     * changes.
     */
    private val codeTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            hideInvalidCode()
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) { /* no-op */
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) { /* no-op */
        }
    }

    /**
     * The color step is skipped when the fragment has no context, which leaves the field in its
     * error state with its previous line colors.
     */
    private fun showInvalidCode(msg: String) {
        requireView().findViewById<TextView>(R.id.tvInvalidCodeMsg)
            .apply {
                text = msg
                visible()
            }
        requireView().findViewById<PinEntryEditText>(R.id.otpInput)
            .apply {
                setError(true)
                this@ConfirmCodeFragment.context?.let {
                    setPinLineColors(
                        ContextCompat.getColorStateList(
                            it,
                            R.color.otp_line_colors_error
                        )
                    )
                }
            }
    }

    /**
     * Reverses showInvalidCode by hiding the message, clearing the field's error flag and
     * restoring the normal line colors.
     */
    private fun hideInvalidCode() {
        requireView().findViewById<TextView>(R.id.tvInvalidCodeMsg)
            .let { it.invisible() }
        requireView().findViewById<PinEntryEditText>(R.id.otpInput)
            .apply {
                setError(false)
                this@ConfirmCodeFragment.context?.let {
                    setPinLineColors(
                        ContextCompat.getColorStateList(
                            it,
                            R.color.otp_line_colors
                        )
                    )
                }
            }
    }

    override fun onDestroy() {
        // The view may already be null here; in that case the ?. chain skips the removal.
        view?.findViewById<PinEntryEditText>(R.id.otpInput)?.removeTextChangedListener(codeTextWatcher)
        super.onDestroy()
    }

    /**
     * Builds the fragment with all three arguments that onViewCreated requires.
     */
    class Factory(
        countryCode: String,
        phoneNumber: String,
        otpId: String
    ) : FragmentFactoryHolder({
        ConfirmCodeFragment().apply {
            val bundle = Bundle()
            // The Bundle is attached first and filled afterwards; this works because arguments
            // holds that same Bundle instance.
            arguments = bundle
            bundle.putString(CODE_NUMBER_EXTRA, countryCode)
            bundle.putString(PHONE_NUMBER_EXTRA, phoneNumber)
            bundle.putString(OTP_ID_EXTRA, otpId)
        }
    })

    /** Looks a view of this screen up by id; null before the view is created. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    companion object {
        /** Clears the entered code's error before a resend (unnamed.VerificationClickHandler). */
        @JvmStatic
        fun hideInvalidCode(fragment: ConfirmCodeFragment) = fragment.hideInvalidCode()

        /** Shows [message] as the entered code's error (ErrorMessageObserver). */
        @JvmStatic
        fun showInvalidCode(fragment: ConfirmCodeFragment, message: String) = fragment.showInvalidCode(message)
    }
}
