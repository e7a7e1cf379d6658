/*
 * Device description sent inside AuthRequest; each field is serialized under the snake_case key in
 * its SerializedName annotation.
 */
package app.api.user.request

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("name") val name: String,
    @SerializedName("vendor_id") val vendorId: String,
    @SerializedName("vendor_name") val vendorName: String,
    @SerializedName("os_name") val osName: String,
    @SerializedName("os_version") val osVersion: String
)
