/*
 * One shared RuntimeException instance with no message or cause.
 */
package app.audio

object RecordingAbortException : RuntimeException()
