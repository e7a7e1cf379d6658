/*
 * Holds the small, medium and original image locations for an avatar, each defaulting to null.
 */
package app.user.response

import com.google.gson.annotations.SerializedName

data class Path(
    @SerializedName("small")
    var small: String? = null,
    @SerializedName("original")
    var original: String? = null,
    @SerializedName("medium")
    var medium: String? = null
)
