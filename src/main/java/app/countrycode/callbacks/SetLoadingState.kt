package app.countrycode.callbacks
import app.ui.extensions.clearValue


/**
 * Availability is the inverse of the checking flag; confirm state is recomputed either way.
 */
class SetLoadingState(private val owner: CreateProfileViewModel) : Function1<Boolean, Unit> {
    override fun invoke(checking: Boolean) {
        // A stale username error is cleared only when a new check starts.
        if (checking) {
            owner.usernameError.clearValue()
        }
        owner.isUsernameAvailable = !checking
        owner.updateBtnConfirmEnable()
    }
}
