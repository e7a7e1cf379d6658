/*
 * Handles phone login by one-time code and account sign-out. Each call forwards to the remote auth
 * source, reshapes the response with a small mapper object, and routes errors through the
 * inherited ErrorHandler mapping and schedulers. A successful code check also saves the returned
 * token and user locally.
 */
package app.data.errors.auth

import app.data.errors.ErrorHandler
import app.auth.session.AuthSessionSaver
import app.network.ErrorMapper
import app.api.user.request.DeviceInfo
import app.api.user.response.AuthResponse
import app.api.user.response.CodeResponse
import app.auth.push.AuthRepository
import app.data.remote.RemoteUserSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class OtpRepositoryImpl(private val remoteDataSource: AuthRepository,
                        private val localDataSource: AuthSessionSaver,
                        errorMapper: ErrorMapper)
  : RemoteUserSource, ErrorHandler(errorMapper) {

  /**
   * The session is saved in doOnSuccess before mapping, so it is stored even though the caller
   * receives only the isNew flag. An exception thrown by save fails the Single and is translated
   * as well.
   */
  override fun verifyCode(otpId: String, code: String, deviceInfo: DeviceInfo): Single<Boolean> =
    remoteDataSource
      .verifyOtp(otpId, code, deviceInfo)
      .doOnSuccess { loginResponse -> localDataSource.save(loginResponse.token, loginResponse.user) }
      .map(IsNewMapper)
      .let(this::mapErrorSingle)

  /**
   * The returned string is the value that verifyCode expects as its otpId argument.
   */
  override fun fetchLoginToken(phoneNumber: String): Single<String> =
    remoteDataSource
      .requestOtp(phoneNumber = phoneNumber)
      .map(OtpIdMapper)
      .let(this::mapErrorSingle)

  /**
   * Only the push token is unregistered remotely. Nothing local is cleared here.
   */
  override fun logout(): Completable =
    remoteDataSource
      .unregisterPushToken()
      .let(this::mapErrorCompletable)

  override fun deleteAccount(): Completable =
    remoteDataSource
      .deleteProfile()
      .let(this::mapErrorCompletable)

  override fun clearCredentials(): Completable =
    remoteDataSource
      .deleteProfile()
      .let(this::mapErrorCompletable)

  private object OtpIdMapper : Function<CodeResponse, String> {
    // A null otpId throws NullPointerException inside map, which reaches the caller as an error
    // translated by mapErrorSingle.
    override fun apply(t: CodeResponse): String = t.otpId!!
  }

  private object IsNewMapper : Function<AuthResponse, Boolean> {
    override fun apply(t: AuthResponse): Boolean = t.isNew
  }
}
