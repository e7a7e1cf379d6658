/*
 * Photo message body whose paths come from an ImagePath with original and thumbnail entries.
 */
package app.message.options

import app.upload.response.ImagePath
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * The id defaults to a new random UUID string.
 */
data class PhotoMessageOptions(
    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
    @SerializedName("path") val path: ImagePath,
    @SerializedName("description") val description: String? = null
) : MessageOptions, MessagePathsProvider {
    /**
     * Always two entries: the original first, then the thumbnail.
     */
    override val paths: List<String?>
        get() = listOf(path.original, path.thumb)
}
