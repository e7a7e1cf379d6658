/*
 * Holds the state of code confirmation. It sends the entered code with the stored OTP id. On
 * success it connects the socket connector and replaces the navigation root. It also turns
 * Conflict API errors into LiveData signals for the fragment. Two flags, codeExpired and
 * threeTimesBlocked, stop further checks until a resend succeeds through requestCode. A 60 s
 * CountDownTimer feeds the timer text and reveals the resend button when it ends.
 */
package app.confirmcode

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import app.countrycode.callbacks.CreateProfileFragment.FragmentFactory as CreateProfileScreen
import app.domain.entity.AppError
import app.domain.entity.ApiErrorCode
import app.chat.lifecycle.RepositoryHolder as CheckCodeUseCase
import app.chat.lifecycle.RepositoryGuard as RequestCodeUseCase
import app.connector.ConnectorHolder as WsConnectionUseCase
import app.ext.toErrorCode
import app.ui.base.BaseViewModel
import com.evterex.presentation.main.MainActivity
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import app.ui.extensions.call
import app.util.rx.withProgress

class ConfirmCodeViewModel(
    application: Application,
    @JvmField
    val router: ru.terrakok.cicerone.Router,
    @JvmField
    val requestCodeUseCase: RequestCodeUseCase,
    val checkCodeUseCase: CheckCodeUseCase,
    val wsConnectionUseCase: WsConnectionUseCase
) : BaseViewModel(application) {

    /**
     * Reading this before the fragment or SaveOtpId assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var otpCode: String

    /**
     * Only a successful resend (SaveOtpId) resets these flags. Once either is true, checkOtp and
     * the pin listener stop sending checks.
     */
    @JvmField
    var codeExpired = false
    @JvmField
    var threeTimesBlocked = false

    val timeLeftText: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val btnResendVisibility: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val codeInputError: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val threeTimesError: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val codeExpiredError: MutableLiveData<Unit> by lazy { MutableLiveData<Unit>() }
    val showMultipleAttemptsExpiredError: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    private var countdownTimer: CountDownTimer? = null

    /**
     * Only Conflict errors are acted on; other ApiError kinds and a null or unmatched reason reach
     * the empty branch and show nothing.
     */
    override fun handleDomainError(error: AppError.ApiError) {
        if (error is AppError.ApiError.Conflict) {
            when (error.reason?.toErrorCode()) {
                // E4011 sets no flag, so the user may retry; E4013 and E4012 each set a flag that
                // blocks later checks.
                ApiErrorCode.E4011 -> codeInputError.call()
                ApiErrorCode.E4013 -> {
                    threeTimesBlocked = true
                    threeTimesError.call()
                }
                ApiErrorCode.E4012 -> {
                    codeExpired = true
                    codeExpiredError.call()
                }
                ApiErrorCode.E4016 -> {
                    // This case sets no flag, so checks stay allowed, and it posts true through
                    // value instead of call().
                    showMultipleAttemptsExpiredError.value = true
                }
                else -> {}
            }
        }
    }

    /**
     * On success, SaveOtpId stores the new id, clears both flags and restarts the countdown. On
     * failure, ShowErrorMessage logs the error and sets modalError. EmitResendVisibility copies
     * each progress change into progress.
     */
    fun requestCode(countryCode: String, phoneNumber: String) {
        requestCodeUseCase.requestCode(countryCode, phoneNumber)
            .applySchedulers()
            .withProgress(EmitResendVisibility(this))
            .subscribeBy(onError = ShowErrorMessage(this), onSuccess = SaveOtpId(this))
            .addTo(disposables)
    }

    fun checkOtp(code: String) {
        // No further checks once the code has expired or the request was blocked
        if (!threeTimesBlocked && !codeExpired) {
            // The emitted Boolean picks the new root after the connector is told to connect: true
            // opens CreateProfileScreen and false opens the main screen. ignoreElement drops the
            // value, so only an error reaches handleError.
            checkCodeUseCase.checkCode(otpCode, code)
                .applySchedulers()
                .withProgress { progress.value = it }
                .map { newUser: Boolean ->
                    wsConnectionUseCase.connector.connect()
                    timber.log.Timber.d("---->> Connecting sockets")
                    if (newUser) {
                        router.newRootScreen(CreateProfileScreen())
                    } else {
                        router.newRootScreen(MainActivity.Navigator())
                    }
                }
                .ignoreElement()
                .subscribeBy(onError = { handleError(it) })
                .addTo(disposables)
        }
    }

    fun startCountdown() {
        // Counts down 60 s in 1 s ticks, and each call replaces any running timer.
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                btnResendVisibility.value = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Values are truncated to whole seconds: 59,400 ms gives 59 s, shown as "0:59",
                // and 9,800 ms gives 9 s, shown as "0:09" because %02d pads with a zero.
                val seconds = (millisUntilFinished / 1000).toInt()
                val minutes = seconds / 60
                val remainingSeconds = seconds % 60
                timeLeftText.value = "%d:%02d".format(minutes, remainingSeconds)
            }
        }.start()

        // Set right after starting, so the button stays hidden for the full 60 s until onFinish
        // posts true.
        btnResendVisibility.value = false
    }

    override fun onCleared() {
        // Cancelling stops ticks from posting to LiveData after the view model is cleared.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onCleared()
    }
}
