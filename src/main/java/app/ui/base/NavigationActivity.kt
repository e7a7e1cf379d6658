/*
 * Links the injected navigator holder to a FragmentNavigator for the activity's container from
 * onResumeFragments until onPause, so routed commands reach this activity only while it is
 * resumed; navigateTo replaces the current screen directly.
 */
package app.ui.base

import androidx.annotation.IdRes
import app.ui.main.StatusBarActivity
import org.koin.android.ext.android.inject
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace

abstract class NavigationActivity : StatusBarActivity {

	private val containerId: Int

	constructor(@IdRes containerId: Int) : super() {
		this.containerId = containerId
	}

	private val navigatorHolder: NavigatorHolder by inject()

	override fun onPause() {
		navigatorHolder.removeNavigator()
		super.onPause()
	}

	override fun onResumeFragments() {
		super.onResumeFragments()
		navigatorHolder.setNavigator(FragmentNavigator(this, containerId))
	}

	/**
	 * Builds its own navigator and applies the Replace without going through the holder.
	 */
	fun navigateTo(screen: Screen) {
		FragmentNavigator(
			this,
			containerId
		).applyCommands(arrayOf<Command>(Replace(screen)))
	}
}
