/*
 * Declares the RxJava operations for requesting and verifying a one-time code, sending the push
 * token, unregistering, and deleting the profile, each returning a Single or Completable.
 */
package app.auth.push

import app.api.user.request.DeviceInfo
import app.api.user.response.AuthResponse
import app.api.user.response.CodeResponse
import io.reactivex.Completable
import io.reactivex.Single

interface AuthRepository {
    fun verifyOtp(
        otpId: String,
        code: String,
        deviceInfo: DeviceInfo
    ): Single<AuthResponse>

    fun requestOtp(phoneNumber: String): Single<CodeResponse>

    fun registerPushToken(): Completable

    fun unregisterPushToken(): Completable

    fun deleteProfile(): Completable
}
