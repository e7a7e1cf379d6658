/*
 * Pairs an uploaded image's original location with an optional smaller copy read from the small
 * key.
 */
package app.upload.response

import com.google.gson.annotations.SerializedName

data class ImagePath(
    @SerializedName("small")
    val thumb: String?,
    @SerializedName("original")
    val original: String
)
