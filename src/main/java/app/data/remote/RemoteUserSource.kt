/*
 * Declares the remote account calls: phone-number sign-in in two steps (a login token, then
 * checking the code with device info), logout, account deletion and clearing credentials.
 */
package app.data.remote

import app.api.user.request.DeviceInfo
import io.reactivex.Completable
import io.reactivex.Single

interface RemoteUserSource {
    fun fetchLoginToken(phoneNumber: String): Single<String>
    /** The sign-in code request under its use-case name (unnamed.VerificationClickHandler). */
    fun requestCode(phoneNumber: String): Single<String> = fetchLoginToken(phoneNumber)
    fun verifyCode(loginToken: String, code: String, deviceInfo: DeviceInfo): Single<Boolean>
    fun logout(): Completable
    fun deleteAccount(): Completable
    fun clearCredentials(): Completable
}
