/*
 * Reads the SDK level, for example "29", plus the device model and brand once, from
 * android.os.Build.
 */
package app.sync.work

import android.os.Build

object BuildInfo {
    val sdkVersion: String = Build.VERSION.SDK_INT.toString()
    val model: String = Build.MODEL
    val brand: String = Build.BRAND
}
