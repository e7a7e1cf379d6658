/*
 * Wraps an image upload reply whose path key holds an ImagePath with both image locations.
 */
package app.upload.response

import com.google.gson.annotations.SerializedName

data class ImageUploadResponse(
    @SerializedName("path")
    var path: ImagePath? = null
)
