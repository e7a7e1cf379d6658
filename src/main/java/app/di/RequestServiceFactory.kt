package app.di

import android.content.Context
import app.account.session.AuthManager
import app.chat.api.ChatApi
import app.chat.data.repository.ChatDao
import app.chat.repository.ChatRepositoryImpl2
import com.google.gson.Gson

class RequestServiceFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // ChatRepositoryImpl2 takes ChatApi before ChatDao, unlike ChatRepositoryImpl in
        // SyncServiceFactory. Keep each list in its own constructor's order.
        return ChatRepositoryImpl2(
            scope.f.a.a(f0.a.a.a.g("", ChatApi::class, null, f0.a.a.e.b.b)) as ChatApi,
            scope.f.a.a(f0.a.a.a.g("", ChatDao::class, null, f0.a.a.e.b.b)) as ChatDao,
            scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b.b)) as AuthManager,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b)) as Gson,
            scope.f.a.a(f0.a.a.a.g("", Context::class, null, f0.a.a.e.b.b)) as Context
        )
    }
}
