/*
 * Profile creation body in which the user name is required, while name and bio may be null.
 */
package app.user.request

import com.google.gson.annotations.SerializedName

data class CreateProfileRequest(
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("bio")
    val bio: String?
)
