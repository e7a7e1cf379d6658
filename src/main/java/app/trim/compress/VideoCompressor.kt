/*
 * Compresses a video at one path to another, reporting through callbacks.
 */
package app.trim.compress

import java.io.File

interface VideoCompressor {

    fun compress(srcPath: String, dstPath: String, start: (() -> Unit), progress: ((Float) -> Unit),
                 fail: (Throwable) -> Unit, success: (File) -> Unit)
}
