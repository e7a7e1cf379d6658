package app.ui.subnav

import java.util.HashMap
import z2.a.a.b
import z2.a.a.f

class RouterCache {
    /**
     * JvmField exposes the map as a plain field to Java callers. Entries are keyed by string.
     */
    @JvmField
    val routerHolders = HashMap<String, b<f>>()
}
