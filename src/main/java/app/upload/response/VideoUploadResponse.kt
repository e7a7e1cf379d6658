/*
 * Video upload reply that carries the VideoPath and the video_size value, which defaults to 0.
 */
package app.upload.response

import com.google.gson.annotations.SerializedName

data class VideoUploadResponse(
    @SerializedName("path")
    var path: VideoPath? = null,
    @SerializedName("video_size")
    var videoSize: Long = 0
)
