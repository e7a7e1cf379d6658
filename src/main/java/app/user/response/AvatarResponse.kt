/*
 * Avatar reply that holds an id and a Path with image locations in several sizes.
 */
package app.user.response

import com.google.gson.annotations.SerializedName

data class AvatarResponse(
    @SerializedName("path")
    var path: Path? = null,
    @SerializedName("id")
    var id: String? = null
)
