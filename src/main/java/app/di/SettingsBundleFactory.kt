package app.di

import app.account.session.AuthManager
import app.data.remote.RemoteUserSource
import app.chat.lifecycle.AuthLogoutHandler

/**
 * Resolves its dependencies from [scope] and builds an [AuthLogoutHandler].
 */
class SettingsBundleFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // Lookups run in order. If either one throws, no AuthLogoutHandler is built.
        val remoteUserSource = scope.f.a.a(f0.a.a.a.g(
            "",
            RemoteUserSource::class,
            null,
            f0.a.a.e.b.b
        )) as RemoteUserSource
        val authManager = scope.f.a.a(f0.a.a.a.g(
            "",
            AuthManager::class,
            null,
            f0.a.a.e.b.b
        )) as AuthManager
        // Named arguments keep remoteUserSource and authManager on the right parameters if the
        // constructor order changes.
        return AuthLogoutHandler(
            remoteUserSource = remoteUserSource,
            authManager = authManager
        )
    }
}
