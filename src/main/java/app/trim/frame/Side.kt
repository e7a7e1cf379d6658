package app.trim.frame

/**
 * Side of the timeline range.
 */
internal enum class Side {
    /**
     * There are only two values, and each FrameHolder is tagged with exactly one.
     */
    LEFT, RIGHT
}
