package app.chat.router

/**
 * Takes one outgoing text frame: the JSON of an event for the server. Throws when it can't be sent
 * (no open connection), so a caller's Completable fails and the event can be sent again later.
 */
interface StringCallback {
    fun onValue(value: String)
}
