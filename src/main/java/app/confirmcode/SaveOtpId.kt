package app.confirmcode

class SaveOtpId(
    private val viewModel: ConfirmCodeViewModel
) : Function1<String, Unit> {

    /**
     * After a resend succeeds, later checks use the new otp id and the countdown restarts.
     */
    override fun invoke(otpId: String) {
        viewModel.otpCode = otpId
        viewModel.startCountdown()
    }
}
