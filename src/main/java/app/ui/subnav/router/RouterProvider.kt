package app.ui.subnav.router

import z2.a.a.f

/**
 * SubnavFragment casts its parent fragment to this type, so hosting fragments must implement it.
 */
interface RouterProvider {
    fun getRouter(): f
}
