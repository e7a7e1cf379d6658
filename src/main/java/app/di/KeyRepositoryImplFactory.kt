/*
 * Builds KeyRepositoryImpl on the scope's AppDatabase, the same type AuthSessionStoreFactory and
 * UserRepositoryImplFactory request; parameters are ignored.
 */
package app.di

import app.chat.key.data.KeyRepositoryImpl
import com.evterex.data.db.AppDatabase

class KeyRepositoryImplFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        return KeyRepositoryImpl(
            scope.get<AppDatabase>()
        )
    }
}
