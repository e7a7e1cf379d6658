package app.ui.util

object TimeState {
    /**
     * Process-wide mutable value; starts at 0 whenever the process starts.
     */
    var lastTimestamp: Long = 0L

    /** The name the chat screen's connectivity view model uses for [lastTimestamp]. */
    var lastMessageTime: Long
        get() = lastTimestamp
        set(value) { lastTimestamp = value }
}
