package app.di

import android.content.Context
import app.chat.api.ChatApi
import app.chat.data.repository.ChatDao
import app.chat.repository.ChatRepositoryImpl
import com.google.gson.Gson

class SyncServiceFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // ChatRepositoryImpl takes ChatDao first, then ChatApi, Gson and Context.
        // RequestServiceFactory's ChatRepositoryImpl2 uses a different order and adds AuthManager,
        // so the two lists are not interchangeable.
        return ChatRepositoryImpl(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    ChatDao::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as ChatDao,
            scope.f.a.a(f0.a.a.a.g("", ChatApi::class, null, f0.a.a.e.b.b)) as ChatApi,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b)) as Gson,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    Context::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as Context
        )
    }
}
