/*
 * Swaps the block button label back to the block text, but only after setUserBlocked reports back
 * through the callback it receives.
 */
package app.profile.other

import androidx.appcompat.widget.AppCompatButton
import com.evterex.R

class UnblockUserAction(
    private val fragment: OtherProfileFragment,
    private val userId: String
) : () -> Unit {
    /**
     * When setUserBlocked's callback runs, the button offers to block again.
     */
    override fun invoke() {
        fragment.viewModel.setUserBlocked(userId) {
            fragment.requireView().findViewById<AppCompatButton>(R.id.btnBlockUser).text = fragment.getString(R.string.screen_other_profile_block_user)
        }
    }
}
