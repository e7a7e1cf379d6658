/*
 * Implements the repository on top of the user API: the login calls wrap their arguments in
 * request objects, while logout and profile deletion pass straight through. Push registration
 * first picks a token source, either a value stored in shared preferences under "push-token" or,
 * when that is absent, a Firebase lookup, and then sends the token on the IO scheduler. The
 * preference read happens when registerPushToken is called, not when the result is subscribed.
 */
package app.auth.push

import android.content.SharedPreferences
import app.api.user.UserApi as AuthApi
import app.api.user.request.AuthRequest
import app.api.user.request.CodeRequest
import app.api.user.request.DeviceInfo
import app.api.user.response.AuthResponse
import app.api.user.response.CodeResponse
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

@Suppress("RedundantSamConstructor")
class AuthRepositoryImpl(
    private val api: AuthApi,
    private val prefs: SharedPreferences
) : AuthRepository {

    override fun verifyOtp(
        otpId: String,
        code: String,
        deviceInfo: DeviceInfo
    ): Single<AuthResponse> =
        api.auth(
            AuthRequest(
                otpId = otpId,
                code = code,
                device = deviceInfo
            )
        )

    override fun requestOtp(phoneNumber: String): Single<CodeResponse> =
        api.requestCode(
            CodeRequest(
                phone = phoneNumber,
                appName = "Laff"
            )
        )

    override fun registerPushToken(): Completable {
        // Use the stored push token if there is one, otherwise ask Firebase for it
        val appTokenObservable = (prefs.getString("push-token", null))?.let { Single.just(it) }
            ?: Single.create(MyPushTokenFetcher)

        // Moves the send off whichever thread delivered the token, such as the Firebase completion
        // callback.
        return appTokenObservable
            .observeOn(Schedulers.io())
            .flatMapCompletable {
                // The same token fills both the push and voip slots.
                val payload = SendPushTokenPayload(
                    AppToken("firebase", it),
                    AppToken("firebase", it)
                )
                api.sendPushToken(payload)
            }

    }

    override fun unregisterPushToken(): Completable {
        return api.logout()
    }

    override fun deleteProfile(): Completable {
        return api.deleteProfile()
    }

    private object MyPushTokenFetcher : SingleOnSubscribe<String> {

        /**
         * Completes the Single from the Firebase instance-id task: a successful task with a
         * non-null token emits it, while a null token or a failed task emits an error.
         */
        override fun subscribe(emitter: SingleEmitter<String>) {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { tokenTask ->
                with(emitter) {
                    if (tokenTask.isSuccessful) {
                        tokenTask.result?.token?.let { onSuccess(it) } ?: onError(IllegalStateException("Push token is null"))
                    } else {
                        onError(Throwable(tokenTask.exception))
                    }
                }
            }
        }

    }
}
