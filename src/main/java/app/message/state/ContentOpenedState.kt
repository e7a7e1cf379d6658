package app.message.state

/** Whether the receiver has opened a message's content (voice messages): the stored code is [type]. */
enum class ContentOpenedState(val type: Int) {
    UNOPENENED(0),
    OPENED(1)
}
