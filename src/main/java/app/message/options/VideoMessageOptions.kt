/*
 * Describes a video with its locations, optional description, duration in milliseconds and size,
 * and exposes both locations through paths.
 */
package app.message.options

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class VideoMessageOptions(
    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
    @SerializedName("path") val path: VideoPath,
    @SerializedName("description") val description: String? = null,
    @SerializedName("duration") val durationMillisec: Long = 0,
    @SerializedName("size") val size: Long = 0
) : MessageOptions, MessagePathsProvider {
    override val paths get() = listOf(path.videoUrl, path.thumbnailUrl)
}
