package app.voip.model

/**
 * How a call ended; label is the wire value sent to the server and carried back in "end_call" pushes.
 */
enum class CallEndStatus(val label: String) {
    End("end"),
    Missed("missed"),
    Rejected("rejected")
}
