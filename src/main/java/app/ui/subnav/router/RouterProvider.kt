/*
 * A contract for a parent that gives a Cicerone Router to its child fragments.
 */
package app.ui.subnav.router

import ru.terrakok.cicerone.Router

interface RouterProvider {
    val router: Router
}
