package app.audio

/**
 * The interface Recording callbacks.
 */
interface RecordingCallbacks {

    /**
     * Sets callbacks.
     *
     * @param onTick     the on tick
     * @param onProgress the on progress
     * @param onSeekTo   the on seek to
     */
    fun setCallbacks(onTick: (String, String, Long) -> Unit,
                     onProgress: (String, Int) -> Unit,
                     onSeekTo: (String) -> Unit)
}
