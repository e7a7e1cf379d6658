package app.di

import app.account.session.AuthManager
import app.data.remote.RemoteUserSource
import app.chat.lifecycle.AuthRefreshHandler
import f0.a.a.a.g
import f0.a.a.e.b

// Builds an AuthRefreshHandler from instances resolved in the scope.
class ModelProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * RemoteUserSource is looked up before AuthManager, so if that lookup throws, AuthManager is
     * never requested.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = AuthRefreshHandler((injector.f.a.a(g("", RemoteUserSource::class, null, b.b)) as RemoteUserSource), (injector.f.a.a(g("", AuthManager::class, null, b.b)) as AuthManager))
}
