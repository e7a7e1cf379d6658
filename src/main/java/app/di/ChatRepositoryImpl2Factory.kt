/*
 * Builds ChatRepositoryImpl2 from five positional scope lookups; the parameters holder is unused.
 */
package app.di

import android.content.Context
import app.account.session.AuthManager
import app.chat.api.ChatApi
import app.chat.data.repository.ChatDao
import app.chat.repository.ChatRepositoryImpl2
import com.google.gson.Gson

class ChatRepositoryImpl2Factory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // The order is ChatApi, ChatDao, AuthManager, Gson, Context; if the scope has no
        // definition for any of these types, get throws.
        return ChatRepositoryImpl2(
            scope.get<ChatApi>(),
            scope.get<ChatDao>(),
            scope.get<AuthManager>(),
            scope.get<Gson>(),
            scope.get<Context>()
        )
    }
}
