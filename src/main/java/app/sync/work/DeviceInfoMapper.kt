/*
 * Turns a vendor id string into a DeviceInfo request body that uses BuildInfo's model, brand and
 * SDK level, with the OS name always "Android".
 */
package app.sync.work

import app.api.user.request.DeviceInfo
import io.reactivex.functions.Function

object DeviceInfoMapper : Function<String, DeviceInfo> {
    override fun apply(vendorId: String): DeviceInfo =
        DeviceInfo(
            name = BuildInfo.model,
            vendorId = vendorId,
            vendorName = BuildInfo.brand,
            osName = "Android",
            osVersion = BuildInfo.sdkVersion
        )
}
