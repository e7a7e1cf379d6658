package app.ui.util

import java.io.File
import app.util.mediaDirectory
import app.util.downloadDirectoryPath

internal object MediaFileUtils {
    /**
     * Check if video file exists on local storage.
     *
     * @param messageId video message id.
     */
    fun hasVideoFile(messageId: String): Boolean {
        val path = getVideoPath(messageId)

        return File(path).exists()
    }

    /**
     * Build video file path.
     *
     * @param messageId video message id.
     */
    fun getVideoPath(messageId: String): String {
        // E.g. messageId 42 gives video_42.mp4.
        val fileName = "video_$messageId.mp4"

        // The name is appended to the mediaDirectory() result with no separator added.
        return mediaDirectory() + fileName
    }

    /**
     * Check if a file exists on local storage.
     *
     * @param messageId ID of the message.
     */
    fun hasFile(messageId: String, extension: String): Boolean {
        val path = getFilePath(messageId, extension)

        return File(path).exists()
    }

    /**
     * Build file path.
     *
     * @param messageId file message id.
     */
    fun getFilePath(messageId: String, extension: String): String {
        // A blank extension adds no dot: (42, "") gives file_42, (42, "pdf") gives file_42.pdf.
        val fileName =
            "file_$messageId" + "${if (extension.isBlank()) "" else ".$extension"}"

        // As with videos, no separator is inserted before the file name.
        return downloadDirectoryPath() + fileName
    }

    /**
     * Whether "save to Downloads" is worth offering for a message's file: it is not there yet
     * under the name [getFilePath] gives it. A photo has no extension of its own and is kept as
     * a JPEG.
     */
    fun canSave(messageId: String, extension: String = "jpg"): Boolean = !hasFile(messageId, extension)
}
