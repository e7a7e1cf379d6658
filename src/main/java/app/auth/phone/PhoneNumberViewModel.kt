/*
 * Holds the phone screen's state as LiveData that the fragment and PhoneNumberObserver observe,
 * and sends the code request. requestCode passes progress changes to progress and navigates to the
 * confirmation screen on success. On failure, handleDomainError maps API reasons to authInputError
 * or blockedUserError, and modalError covers the rest. Every subscription goes into disposables.
 */
package app.auth.phone

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evterex.R
import app.domain.entity.ApiErrorCode
import app.domain.entity.AppError.ApiError
import app.chat.lifecycle.RepositoryGuard as RequestCodeUseCase
import app.countries.usecase.GetCountriesUseCase as GetCurrentCountryCodeUseCase
import app.confirmcode.ConfirmCodeFragment
import app.ui.base.BaseViewModel
import app.chat.model.CountryCode
import app.ext.toErrorCode
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import ru.terrakok.cicerone.Router
import com.evterex.util.normalize
import app.util.rx.withProgress

internal class PhoneNumberViewModel(
    application: Application,
    val router: Router,
    val requestCodeUseCase: RequestCodeUseCase,
    val getCurrentCountryCodeUseCase: GetCurrentCountryCodeUseCase
) : BaseViewModel(application) {

    /**
     * Each LiveData is created on its first access.
     */
    val authInputError: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    val blockedUserError: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * PhoneNumberObserver sets this to false on each country change. Its watcher then posts the
     * validation result from each edit.
     */
    val btnSendEnable: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val currentCountry: MutableLiveData<CountryCode> by lazy { MutableLiveData<CountryCode>() }

    override fun handleDomainError(error: ApiError) {

        // An error without a reason updates no LiveData.
        if (error.reason == null) return

        // Only E4000 and E4016 are mapped; any other code returns without changing state.
        when (error.reason.toErrorCode()) {
            ApiErrorCode.E4000 -> authInputError.value = getString(R.string.auth_input_error)
            ApiErrorCode.E4016 -> blockedUserError.value = true
            else -> return
        }
    }

    /**
     * countryCode is the masked text of etCountryCode, so the joined string is normalized before
     * the request. The next screen gets the normalized country code and the phone number as typed.
     * API errors also go to handleDomainError; every failure but the input error (E4000) shows the
     * recently_connected message.
     */
    fun requestCode(countryCode: String, phoneNumber: String) {
        // The country code text and the phone number are joined into one string before
        // normalizing.
        requestCodeUseCase
            .invoke((countryCode + phoneNumber).normalize())
            .withProgress { progress.value = it }
            .subscribeBy(onSuccess = {
                router.navigateTo(
                    ConfirmCodeFragment.Factory(
                        countryCode.normalize(),
                        phoneNumber,
                        it
                    )
                )
            }, onError = {
                if (it is ApiError) handleDomainError(it)
                if ((it as? ApiError)?.reason.toErrorCode() != ApiErrorCode.E4000) {
                    // Any code other than E4000 reaches this line, so a blocked user (E4016) gets
                    // both blockedUserError and this message.
                    modalError.value = app.getString(R.string.recently_connected)
                }
            }).addTo(disposables)
    }

}
