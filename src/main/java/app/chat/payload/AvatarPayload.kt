package app.chat.payload

import com.google.gson.annotations.SerializedName

/**
 * The JSON key id is read into avatarId, and each image size has its own path.
 */
data class AvatarPayload(
        @SerializedName("id")
        val avatarId: String,

        @SerializedName("small_path")
        val smallPath: String,

        @SerializedName("medium_path")
        val mediumPath: String,

        @SerializedName("original_path")
        val originalPath: String
)
