/*
 * Maps string keys to Cicerone instances, each with its own Router.
 */
package app.ui.subnav

import java.util.HashMap
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

class RouterCache {
    @JvmField
    val routerHolders = HashMap<String, Cicerone<Router>>()
}
