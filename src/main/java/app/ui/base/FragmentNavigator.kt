/*
 * Runs fragment navigation inside an activity's container and executes the fragment manager's
 * pending transactions as soon as the commands are applied, so the new fragment is attached when
 * applyCommands returns. EditProfileFragment slides up on entry and slides down when popped.
 */
package app.ui.base

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.presentation.signup.EditProfileFragment
import com.evterex.R
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.commands.Command

class FragmentNavigator(val activity: FragmentActivity, @IdRes containerId: Int)
	:SupportAppNavigator(activity, containerId) {

	override fun applyCommands(commands: Array<out Command>) {
		super.applyCommands(commands)
		activity.supportFragmentManager.executePendingTransactions()
	}

	override fun setupFragmentTransaction(
		command: Command?,
		currentFragment: Fragment?,
		nextFragment: Fragment?,
		fragmentTransaction: FragmentTransaction?
	) {
		if (nextFragment != null && nextFragment is EditProfileFragment) {
			fragmentTransaction?.run {
				// Sets only enter and pop-exit animations; the exit and pop-enter slots are 0,
				// which means no animation for the outgoing or returning fragment.
				setCustomAnimations(R.anim.slide_in_up, 0, 0, R.anim.slide_out_down)
			}
		}
	}
}
