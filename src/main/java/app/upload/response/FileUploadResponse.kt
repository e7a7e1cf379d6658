/*
 * Holds the single path string read from the path key of a file upload reply.
 */
package app.upload.response

import com.google.gson.annotations.SerializedName

data class FileUploadResponse(
    @SerializedName("path")
    var path: String? = null
)
