/*
 * Describes a recording by one path string, with a generated UUID id, optional description and
 * duration in milliseconds; paths wraps that single path in a list.
 */
package app.message.options

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class VoiceMessageOptions(
    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
    @SerializedName("path") val path: String,
    @SerializedName("description") val description: String? = null,
    @SerializedName("duration") val durationMillisec: Long = 0
) : MessageOptions, MessagePathsProvider {
    override val paths get() = listOf(path)
}
