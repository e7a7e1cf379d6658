package app.di

import android.content.Context
import app.chat.api.ChatApi
import app.chat.data.repository.ChatDao
import app.chat.repository.ChatRepositoryImpl
import com.google.gson.Gson

class SyncServiceFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // ChatRepositoryImpl takes ChatDao first, then ChatApi, Gson and Context.
        // ChatRepositoryImpl2Factory's ChatRepositoryImpl2 uses a different order and adds AuthManager,
        // so the two lists are not interchangeable.
        return ChatRepositoryImpl(
            scope.get<ChatDao>() as ChatDao,
            scope.get<ChatApi>() as ChatApi,
            scope.get<Gson>() as Gson,
            scope.get<Context>() as Context
        )
    }
}
