package app.chat.lifecycle

import app.data.remote.RemoteUserSource
import app.sync.work.DeviceInfoMapper
import app.sync.work.PreferenceStore
import app.sync.work.VendorIdProvider
import io.reactivex.Single

/**
 * Checks a sign-in code together with this device's description (vendor id kept in [store]);
 * emits whether the server made a new user.
 */
class RepositoryHolder(
    private val remoteUserSource: RemoteUserSource,
    private val store: PreferenceStore
) {

    fun checkCode(otpId: String, code: String): Single<Boolean> =
        Single.fromCallable { VendorIdProvider(store).call()!! }
            .map(DeviceInfoMapper)
            .flatMap { remoteUserSource.verifyCode(otpId, code, it) }
}
