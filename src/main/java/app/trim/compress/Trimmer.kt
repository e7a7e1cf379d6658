/*
 * Cuts src into dst, keeping the span between two millisecond times.
 */
package app.trim.compress

import java.io.File

interface Trimmer {

    fun trim(src: File, dst: File, startTimeMs: Long, endTimeMs: Long)
}
