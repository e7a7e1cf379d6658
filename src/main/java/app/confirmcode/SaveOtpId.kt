package app.confirmcode

class SaveOtpId(
    private val viewModel: ConfirmCodeViewModel
) : Function1<String, Unit> {

    /**
     * After a resend succeeds, later checks use the new otp id and the countdown restarts.
     */
    override fun invoke(otpId: String) {
        viewModel.otpCode = otpId
        // The new code may be checked, also after the old one expired or took too many tries.
        viewModel.codeExpired = false
        viewModel.threeTimesBlocked = false
        viewModel.startCountdown()
    }
}
