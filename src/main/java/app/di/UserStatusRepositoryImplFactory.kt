/*
 * Builds UserStatusRepositoryImpl from four scope lookups, ignoring the parameters holder.
 */
package app.di

import app.chat.api.ChatApi
import app.chat.data.repository.UserStatusStore
import app.chat.repository.UserStatusRepositoryImpl
import app.user.settings.UserRepository
import com.google.gson.Gson

class UserStatusRepositoryImplFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // The constructor order is UserRepository, UserStatusStore, ChatApi, Gson; UserRepository
        // is requested by its interface type, so whatever the scope binds to that type is used.
        return UserStatusRepositoryImpl(
            scope.get<UserRepository>(),
            scope.get<UserStatusStore>(),
            scope.get<ChatApi>(),
            scope.get<Gson>()
        )
    }
}
