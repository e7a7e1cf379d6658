package app.ui.lifecycle

/**
 * The socket connection as the app drives it: connected when the app comes to the foreground,
 * disconnected when it goes to the background or the user logs out.
 */
interface ScreenLifecycle {

    fun connect()

    /**
     * The app went to the background (App passes true); the state comes in as one flag rather
     * than separate calls.
     */
    fun disconnect(fromBackground: Boolean)

    /** Closes the connection for good (logout). */
    fun disconnect()

    /** Closes the connection and lets go of what it watches (MainActivity, when it is destroyed). */
    fun destroy()
}
