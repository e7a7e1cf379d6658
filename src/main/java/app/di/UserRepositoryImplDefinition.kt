/*
 * Builds a UserRepositoryImpl for Koin: invoke resolves six dependencies by type from the scope
 * and passes them by named argument, ignoring its parameters.
 */
package app.di

import android.content.Context
import app.user.api2.UserApi
import app.user.settings.UserRepository
import app.network.ErrorMapper
import app.user.repository2.UserRepositoryImpl
import app.account.session.AuthManager
import com.google.gson.Gson

/**
 * Resolves its dependencies from [scope] and builds a [UserRepositoryImpl].
 */
class UserRepositoryImplDefinition(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val api = scope.get<UserApi>()
        // This UserRepository is app.user.settings.UserRepository, passed as localDataSource; it
        // is a different type from the UserRepository that SyncRepositoryFactory builds.
        val tokenStore = scope.get<UserRepository>()
        val authManager = scope.get<AuthManager>()
        val gson = scope.get<Gson>()
        // Context is resolved with no qualifier, so the scope's single Context binding is used.
        val appContext = scope.get<Context>()
        val errorMapper = scope.get<ErrorMapper>()
        return UserRepositoryImpl(
            remoteDataSource = api,
            localDataSource = tokenStore,
            authManager = authManager,
            gson = gson,
            context = appContext,
            errorMapper = errorMapper
        )
    }
}
