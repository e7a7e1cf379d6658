/*
 * A single-method contract that answers whether back navigation is possible.
 */
package app.ui.subnav.router

interface BackHandler {

    fun canGoBack(): Boolean
}
