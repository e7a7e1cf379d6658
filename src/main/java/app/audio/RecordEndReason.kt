package app.audio

/**
 * The enum Record end reason.
 */
enum class RecordEndReason {
    /**
     * Record ended by user record end reason.
     */
    RECORD_ENDED_BY_USER,

    /**
     * Record max duration reached record end reason.
     */
    RECORD_MAX_DURATION_REACHED,

    /**
     * Record max file size reached record end reason.
     */
    RECORD_MAX_FILE_SIZE_REACHED,

    /**
     * Record cancelled record end reason.
     */
    RECORD_CANCELLED,

    /**
     * Record unknown end reason record end reason.
     */
    RECORD_UNKNOWN_END_REASON
}
