/*
 * Base for a tab's container fragment, which holds that tab's own navigation stack. Each tab's
 * Cicerone lives in the shared RouterCache under the tab name and is created on first use, so the
 * stack outlives a recreated fragment. The navigator is attached in onResume and removed in
 * onPause, so router commands issued while paused wait until the fragment resumes. The status bar
 * style is applied when the activity is created and again each time the tab is shown.
 */
package tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.main.StatusBarActivity
import app.ui.subnav.router.BackHandler
import app.ui.subnav.router.RouterProvider
import com.evterex.R
import app.ui.subnav.RouterCache
import org.koin.android.ext.android.inject
import presentation.emptystate.EmptyStateOptions
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.android.support.SupportAppNavigator

abstract class BaseTabFragment(
    private val initialScreen: Screen,
    tab: Tab
) : Fragment(), RouterProvider, BackHandler {

    private val localCiceroneHolder by inject<RouterCache>()

    override val router: Router
    private val cicerone: Cicerone<Router>

    /**
     * This runs at construction, before attachment. Keying on tab.name means two fragments for the
     * same tab share one router.
     */
    init {
        val cached = localCiceroneHolder.routerHolders[tab.name]
        if (cached == null) {
            val ciceroneInstance = Cicerone.create()
            localCiceroneHolder.routerHolders[tab.name] = ciceroneInstance
            cicerone = ciceroneInstance
        } else cicerone = cached

        router = cicerone.router
    }

    /**
     * This is lazy because activity is null until attachment. The first read happens in onResume.
     */
    private val navigator: Navigator by lazy {
        SupportAppNavigator(activity, childFragmentManager, R.id.ftc_container)
    }

    /**
     * Back handling goes to the child in the container. It is false when the container is empty or
     * the child is not a BackHandler.
     */
    override fun canGoBack() =
        (childFragmentManager.findFragmentById(R.id.ftc_container) as? BackHandler)?.canGoBack() ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The root is set only on an empty container. After a restore the child manager already
        // holds the stack, and newRootScreen would reset it.
        if (childFragmentManager.findFragmentById(R.id.ftc_container) == null) {
            router.newRootScreen(initialScreen)
        }

        (activity as? StatusBarActivity)?.applyStatusBarStyle(getTabConfig())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_container, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            (activity as? StatusBarActivity)?.applyStatusBarStyle(getTabConfig())
        }
    }

    override fun onPause() {
        cicerone.navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        cicerone.navigatorHolder.setNavigator(navigator)
    }

    open fun onContainerDestroyed() {
    }

    /** Drops the subclass's view references; called with onContainerDestroyed. */
    open fun unbindViews() {
    }

    /**
     * Null means no tab-specific status bar style.
     */
    open fun getTabConfig(): EmptyStateOptions? = null

    /**
     * The subclass hooks run after the base teardown, onContainerDestroyed first and then
     * unbindViews.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onContainerDestroyed()
        unbindViews()
    }
}
