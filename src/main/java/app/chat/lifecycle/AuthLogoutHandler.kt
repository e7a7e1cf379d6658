package app.chat.lifecycle

import app.account.session.AuthManager
import app.data.remote.RemoteUserSource
import app.util.rx.applySchedulers
import io.reactivex.Completable

/**
 * Deletes the user's account on the server; once that succeeds the local session is wiped and the
 * auth screen opens (on the main thread, because it navigates).
 */
class AuthLogoutHandler(
    private val remoteUserSource: RemoteUserSource,
    private val authManager: AuthManager
) {

    fun deleteAccount(): Completable =
        remoteUserSource.deleteAccount()
            .applySchedulers()
            .doOnComplete { authManager.logout() }
}
