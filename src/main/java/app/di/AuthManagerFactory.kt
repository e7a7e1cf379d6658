package app.di

import android.content.SharedPreferences
import app.account.session.AuthManager
import app.chat.router.WebSocketService
import app.ui.lifecycle.ScreenLifecycle
import com.evterex.data.db.AppDatabase

class AuthManagerFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val prefs = scope.get<SharedPreferences>()
        val appDatabase = scope.get<AppDatabase>()
        val router = scope.get<ru.terrakok.cicerone.Router>()
        // The web socket service is registered under its own type and handed over as a connection.
        val webSocketService = scope.get<WebSocketService>() as ScreenLifecycle
        // This uses the same lookup key as ChatApiImplFactory, but here the result is cast to
        // ScreenLifecycle, which throws ClassCastException if the service does not implement it.
        return AuthManager(prefs, appDatabase, router, webSocketService)
    }
}
