/*
 * File attachment message body, serialised with the given JSON keys, which also reports its file
 * path through MessagePathsProvider.
 */
package app.message.options

import com.google.gson.annotations.SerializedName
import java.util.UUID

data class FileMessageOptions(
    @SerializedName("id") val id: String = UUID.randomUUID().toString(),
    @SerializedName("path") val path: String,
    @SerializedName("name") val name: String,
    @SerializedName("size") val size: Long,
    @SerializedName("description") val description: String? = null
) : MessageOptions, MessagePathsProvider {
    /**
     * A single-entry list holding only path.
     */
    override val paths: List<String>
        get() = listOf(path)
}
