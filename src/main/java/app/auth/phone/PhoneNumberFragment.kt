/*
 * Runs the phone-number entry screen. onCreate loads the current country into the view model's
 * currentCountry, and PhoneNumberObserver reacts to it by filling the country fields and attaching
 * a validating watcher to the phone input. The view model then drives the screen through LiveData:
 * btnSendEnable toggles the send button, and authInputError and blockedUserError set or clear the
 * field error. The send button passes the masked country code text and the raw phone text to
 * requestCode. A KeyboardShifter built in onViewCreated has its layout listener detached in
 * onDestroyView and its soft input modes swapped in onHiddenChanged.
 */
package app.auth.phone

import app.util.showSoftInput
import timber.log.Timber
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.lifecycle.Observer
import com.evterex.R
import app.countrycode.ui.CountryCodeFragment
import app.ui.base.BaseFragment
import app.ui.callback.VoidCallback as SelectCountryCodeListener
import app.ui.fragment.FragmentFactoryHolder
import app.ui.util.InputFormatWatcher
import app.ui.util.KeyboardShifter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_phone_number.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.extensions.onClick
import app.util.setSoftInputMode

internal class PhoneNumberFragment : BaseFragment() {

    /**
     * Held as a Lazy so the viewModel override below creates the model on its first read.
     */
    private val viewModelLazy: Lazy<PhoneNumberViewModel> = viewModel()

    override val viewModel: PhoneNumberViewModel
        get() = viewModelLazy.value

    override fun getLayoutId(): Int = R.layout.fragment_phone_number

    /**
     * Holds the phone watcher that PhoneNumberObserver installed most recently, so the observer
     * can remove it before adding a new one on the next country change.
     */
    var textWatcher: TextWatcher? = null

    /**
     * Stays null until onViewCreated runs with an attached activity, so the ?. calls in the
     * lifecycle callbacks do nothing before that.
     */
    private var layoutHelper: KeyboardShifter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription goes into the view model's disposables, so it follows the view model's
        // lifetime. LiveData passes its latest value to an observer once that observer is active,
        // so a country that arrives before onViewCreated still reaches PhoneNumberObserver.
        viewModel.getCurrentCountryCodeUseCase.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { viewModel.currentCountry.value = it },
                    onError = { Timber.e(it) }
                )
                .addTo(viewModel.disposables)
    }

    override fun onDestroyView() {

        // Detaches the helper's global layout listener while the content view still exists.
        layoutHelper?.apply {
            contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        layoutHelper?.apply {
            // A hidden screen gets the helper's offset mode, and a visible one gets overlayId.
            activity?.setSoftInputMode(if (hidden) offset else overlayId)
        }
    }

    override fun onResume() {
        super.onResume()

        val phoneEditTextField = etPhoneNumber
        val length = phoneEditTextField.text?.length
        if (length != null) {
            // Set cursor to end of phone number input
            etPhoneNumber.setSelection(length)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // auto-open soft keyboard
        etPhoneNumber.showSoftInput()

        // The shifter is given ADJUST_PAN and ADJUST_RESIZE. The lambda returns btnSend only while
        // the phone input has focus, and null otherwise.
        activity?.let { notNullActivity ->
            layoutHelper = KeyboardShifter(
                notNullActivity,
                container,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            ).apply {
                watchViews({
                    if (etPhoneNumber.isFocused) {
                        btnSend
                    } else {
                        null
                    }
                })
            }
        }

        val countryCodeEditText: EditText = etCountryCode
        // Set cursor to end of country code input
        countryCodeEditText.setSelection(countryCodeEditText.text.length)
        // Apply the country code input mask
        val inputFormatWatcher = InputFormatWatcher(countryCodeEditText, {
        }, "+[0000]", "+[0000]", countryCodeEditText)
        // One watcher serves as both the text listener and the focus listener for the "+[0000]"
        // mask.
        countryCodeEditText.addTextChangedListener(inputFormatWatcher)
        countryCodeEditText.onFocusChangeListener = inputFormatWatcher

        // Hint built from the input mask
        countryCodeEditText.hint = inputFormatWatcher.placeholder()

        // The field is not editable by hand; its text comes only from PhoneNumberObserver, which
        // sets the selected country's dial code.
        etCountryCode.isEnabled = false

        etPhoneNumber.hint = getString(R.string.hint_phone_number_mask)

        btnSend.onClick {
            // This is the masked text, such as "+" followed by digits; requestCode normalizes it.
            val formattedCountryCode = etCountryCode.text.toString()
            val rawPhoneNumber = etPhoneNumber.text.toString()

            viewModel.requestCode(formattedCountryCode, rawPhoneNumber)
        }

        viewModel.authInputError.observe(viewLifecycleOwner, Observer {
            layoutPhoneNumber.error = it
        })

        // Each non-null value, true or false, clears the field error.
        viewModel.blockedUserError.observe(viewLifecycleOwner, Observer { isError ->
            isError.takeIf { true }?.let {
                // Clear error
                layoutPhoneNumber.error = null
            }
        })

        // User can send phone number auth request when phone number is validated
        viewModel.btnSendEnable.observe(viewLifecycleOwner, Observer { isEnabled ->
            btnSend.isEnabled = isEnabled

            // Each update clears the error, whether the button is being enabled or disabled.
            isEnabled.takeIf { true }?.let {
                // Clear error
                layoutPhoneNumber.error = null
            }
        })

        // The observer is bound to the view lifecycle. Each country change resets the phone input
        // and replaces its watcher.
        viewModel.currentCountry.observe(viewLifecycleOwner, PhoneNumberObserver(viewModel, this))

        // Open the country code picker
        phoneViewPicker.selectCountryCodeListener = object : SelectCountryCodeListener {
            override fun invoke() {
                // Hides the keyboard before switching to the picker screen.
                hideKeyboard()
                viewModel.router.navigateTo(CountryCodeFragment.CountryCodeFragmentFactory())
            }
        }
    }

    /**
     * Each call of the lambda builds a new PhoneNumberFragment.
     */
    internal class ViewModelFactory : FragmentFactoryHolder({
        PhoneNumberFragment()
    })

    /** Looks a view of this screen up by id; null before the view is created. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)
}
