package app.di

import app.account.session.AuthManager
import app.auth.session.AuthSessionStore
import com.evterex.data.db.AppDatabase

class AuthSessionStoreFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // AuthSessionStore needs AuthManager, then AppDatabase. AppDatabase is the same type that
        // UserRepositoryImplFactory and KeyRepositoryImplFactory request.
        return AuthSessionStore(
            scope.get<AuthManager>(),
            scope.get<AppDatabase>()
        )
    }
}
