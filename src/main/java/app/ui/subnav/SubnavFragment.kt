/*
 * Base fragment for nested screens: it unbinds views in onDestroyView and, when a subclass
 * supplies a view model, reads the router from its parent.
 */
package app.ui.subnav

import android.os.Bundle
import app.ui.base.BaseFragment
import app.ui.subnav.router.RouterProvider

abstract class SubnavFragment : BaseFragment() {

    override val viewModel: SubnavViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel?.let {
            // The parent fragment must implement RouterProvider, or this cast throws.
            val parent = parentFragment as RouterProvider
            parent.router
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbindViews()
    }
}
