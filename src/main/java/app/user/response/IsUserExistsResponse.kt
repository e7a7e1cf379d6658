/*
 * Existence check reply whose exist flag defaults to false unless the reply sets it.
 */
package app.user.response

import com.google.gson.annotations.SerializedName

data class IsUserExistsResponse(
    @SerializedName("exist")
    var exist: Boolean = false
)
