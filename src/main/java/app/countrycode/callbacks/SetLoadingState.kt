package app.countrycode.callbacks
import app.ui.extensions.clearValue


/**
 * The availability check's result: a taken name shows the username error and is not available;
 * confirm state is recomputed either way.
 */
class SetLoadingState(private val owner: CreateProfileViewModel) : Function1<Boolean, Unit> {
    override fun invoke(taken: Boolean) {
        owner.usernameError.value = taken
        owner.isUsernameAvailable = !taken
        owner.updateBtnConfirmEnable()
    }
}
