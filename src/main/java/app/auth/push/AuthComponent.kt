/*
 * Holds Koin-injected dependencies that ErrorMapFunction and the refresh handlers reach through
 * their owner reference; each injected value resolves lazily on first access.
 */
package app.auth.push

import app.account.session.AuthManager
import app.api.user.UserApi as AuthApi
import app.network.ErrorMapper
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthComponent : KoinComponent {

	internal val authManager: AuthManager by inject()
	internal var refreshDisposable: Disposable? = null

	internal val authApi by inject<AuthApi>()
	internal val errorMapper: ErrorMapper by inject()
}
