package app.chat.location

import w2.a.a_2

internal object LocationPermissions2 {
    val permissions: Array<String> = arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Shared mutable holder. Whatever is assigned stays referenced until it is reset.
     */
    internal var callback: a_2? = null
}
