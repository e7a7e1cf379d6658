package app.di

import android.content.SharedPreferences
import app.account.session.AuthManager
import app.chat.router.WebSocketService
import app.domain.websocket.IConnect
import com.evterex.data.db.AppDatabase

class ConnectionFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val prefs = scope.f.a.a(f0.a.a.a.g("", SharedPreferences::class, null, f0.a.a.e.b.b)) as SharedPreferences
        val appDatabase = scope.f.a.a(f0.a.a.a.g("", AppDatabase::class, null, f0.a.a.e.b.b)) as AppDatabase
        val router = scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        // The web socket service is registered under its own type and handed over as a connection.
        val webSocketService = scope.f.a.a(f0.a.a.a.g("", WebSocketService::class, null, f0.a.a.e.b.b)) as IConnect
        // This uses the same lookup key as WebSocketFactory, but here the result is cast to
        // IConnect, which throws ClassCastException if the service does not implement it.
        return AuthManager(prefs, appDatabase, router, webSocketService)
    }
}
