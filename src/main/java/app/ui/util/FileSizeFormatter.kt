package app.ui.util

internal object FileSizeFormatter {
    private const val MEGABYTE = 1024L * 1024L
    private const val GIGABYTE = 1024L * 1024L * 1024L
    private const val TERABYTE = 1024L * 1024L * 1024L * 1024L
    /**
     * Largest unit first, so the loop picks the biggest unit not exceeding size.
     */
    private val BYTES_UNITS = longArrayOf(TERABYTE, GIGABYTE, MEGABYTE, 1024L, 1L)
    private val UNITS = arrayOf("TB", "GB", "MB", "KB", "B")

    /**
     * Format file size
     *
     * @param size File size to format
     *
     * @return Formatted size string
     */
    fun formatFileSize(size: Long?): String {
        // Null formats as 0.0 B.
        if (size == null) {
            return formatUnit(0L, BYTES_UNITS.last(), UNITS.last())
        }

        // Negative sizes throw IllegalArgumentException, unlike null.
        require(size >= 0) { "Invalid file size: $size" }

        var result: String? = null
        for (i in BYTES_UNITS.indices) {
            // Get the next size unit
            val unit = BYTES_UNITS[i]
            // Check if we've reached a valid size range
            if (size >= unit) {
                // Format the size
                result = formatUnit(size, unit, UNITS[i])
                break
            }
        }

        // result is null only for a zero size, since the 1-byte unit matches any size of at least 1.
        return result ?: formatUnit(0L, BYTES_UNITS.last(), UNITS.last())
    }

    /**
     * Format unit
     *
     * @param size The size of the file
     * @param unit The number of bytes in one unit
     * @param suffix The unit's suffix (B, KB, MB, ...)
     *
     * @return The formatted file size
     */
    private fun formatUnit(size: Long, unit: Long, suffix: String): String {
        // Uses the default locale, so the decimal mark may be a comma. E.g. 1536 gives 1.5 KB and
        // 5 gives 5.0 B.
        return String.format(
            "%.1f %s",
            (if (unit > 1) size.toDouble() / unit else size.toDouble()),
            suffix
        )
    }
}
