/*
 * Profile returned by the user and contact endpoints. It carries the id, phone number, user name,
 * name, bio, a deleted flag that defaults to false, the avatar and the user's block list.
 */
package app.user.response

import com.google.gson.annotations.SerializedName

data class UserResponse(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("bio")
    var bio: String? = null,
    @SerializedName("deleted")
    var deleted: Boolean = false,
    @SerializedName("avatar")
    var avatar: AvatarResponse? = null,
    @SerializedName("blocked_users")
    var blockedUsers: BlockedUsers? = null
)
