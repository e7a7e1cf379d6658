package app.chat.lifecycle

import app.account.session.AuthManager
import app.data.remote.RemoteUserSource
import app.util.rx.applySchedulers
import io.reactivex.Completable

/**
 * Signs the user out: ends the session on the server, then wipes the local session and opens the
 * auth screen. The local part runs on the main thread because it navigates.
 */
class AuthRefreshHandler(
    private val remoteUserSource: RemoteUserSource,
    private val authManager: AuthManager
) {

    operator fun invoke(): Completable =
        remoteUserSource.logout()
            .applySchedulers()
            .doOnComplete { authManager.logout() }
}
