/*
 * Pairs a video URL with its thumbnail URL under the Gson keys video and thumbnail.
 */
package app.message.options

import com.google.gson.annotations.SerializedName

data class VideoPath(
    @SerializedName("video") val videoUrl: String,
    @SerializedName("thumbnail") val thumbnailUrl: String
)
