/*
 * Holds an uploaded video's location and its thumbnail location, both nullable and defaulting to
 * null.
 */
package app.upload.response

import com.google.gson.annotations.SerializedName

data class VideoPath(
    @SerializedName("video")
    var video: String? = null,
    @SerializedName("thumbnail")
    var thumb: String? = null
)
