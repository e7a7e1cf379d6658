/*
 * Build versions reported per platform, kept as nullable strings exactly as the server sends them.
 */
package app.api.user.response

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
        @SerializedName("ios_build_version")
        var iOsBuildVer: String? = null,
        @SerializedName("android_build_version")
        var androidBuildVer: String? = null
)
