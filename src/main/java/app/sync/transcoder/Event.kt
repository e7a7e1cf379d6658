package app.sync.transcoder

/**
 * One report of a [Transcoder] run: [code] is [START], [PROGRESS] (with [progress] from 0 to 1),
 * [SUCCESS] or [FAILURE] (with [error]).
 */
class Event(val code: Int, val progress: Float = 0f, val error: Throwable? = null) {

    companion object {
        const val START = 3000
        const val PROGRESS = 3001
        const val SUCCESS = 3002
        const val FAILURE = 3003
    }
}
