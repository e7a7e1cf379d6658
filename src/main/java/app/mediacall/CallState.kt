package app.mediacall

/**
 * Where a call stands for the call screen: Dialing while an outgoing call rings the other side,
 * Ready once the other side's stream is subscribed; Ringing switches the screen to the in-call layout.
 */
enum class CallState {
    Ringing,
    Ready,
    Dialing
}
