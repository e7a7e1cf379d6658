package app.chat.lifecycle

import app.data.remote.RemoteUserSource
import com.evterex.util.normalize
import io.reactivex.Single

/**
 * Requests a sign-in code (SMS) for a phone number; emits the otp id the code is checked against.
 */
class RepositoryGuard(private val remoteUserSource: RemoteUserSource) : app.domain.usecase.auth.RequestCodeUseCase(remoteUserSource) {

    operator fun invoke(phoneNumber: String): Single<String> =
        remoteUserSource.fetchLoginToken(phoneNumber)

    /** The same request for a country code and a number typed apart, joined and normalized. */
    fun requestCode(countryCode: String, phoneNumber: String): Single<String> =
        invoke((countryCode + phoneNumber).normalize())
}
