package app.ui.util

object TimeState {
    /**
     * Process-wide mutable value; starts at 0 whenever the process starts.
     */
    var lastTimestamp: Long = 0L
}
