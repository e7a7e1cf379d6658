package app.di

import app.account.session.AuthManager
import app.data.remote.RemoteUserSource
import app.chat.lifecycle.AuthRefreshHandler

// Builds an AuthRefreshHandler from instances resolved in the scope.
class AuthRefreshHandlerFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * RemoteUserSource is looked up before AuthManager, so if that lookup throws, AuthManager is
     * never requested.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = AuthRefreshHandler(injector.get<RemoteUserSource>(), injector.get<AuthManager>())
}
