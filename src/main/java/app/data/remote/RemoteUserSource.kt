package app.data.remote

import app.api.user.request.DeviceInfo
import s2.b.b
import s2.b.u

interface RemoteUserSource {
    fun fetchLoginToken(phoneNumber: String): u<String>
    /**
     * Pairs a login token with a code; device info accompanies the check.
     */
    fun verifyCode(loginToken: String, code: String, deviceInfo: DeviceInfo): u<Boolean>
    fun logout(): b
    fun deleteAccount(): b
    fun clearCredentials(): b
}
