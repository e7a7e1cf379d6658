package app.sync.transcoder

/** Receives the [Event]s of a [Transcoder] run, on the thread that runs it. */
interface EventHandler {

    fun onEvent(event: Event)
}
