package app.audio

import java.io.File

/**
 * The type Record result.
 */
class RecordResult(val reason: RecordEndReason, val file: File?, val durationMs: Long, val messageId: String?)
