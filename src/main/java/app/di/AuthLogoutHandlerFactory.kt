/*
 * Builds an AuthLogoutHandler for Koin: invoke looks up a RemoteUserSource and an AuthManager in
 * the given scope and passes them to the constructor by name.
 */
package app.di

import app.account.session.AuthManager
import app.data.remote.RemoteUserSource
import app.chat.lifecycle.AuthLogoutHandler

/**
 * Resolves its dependencies from [scope] and builds an [AuthLogoutHandler].
 */
class AuthLogoutHandlerFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        // Each get resolves by type and throws if the scope has no such binding.
        val remoteUserSource = scope.get<RemoteUserSource>()
        val authManager = scope.get<AuthManager>()
        return AuthLogoutHandler(
            remoteUserSource = remoteUserSource,
            authManager = authManager
        )
    }
}
