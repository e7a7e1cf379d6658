package app.di

import app.chat.data.repository.UserStatusStore as UserStatusRepositoryImpl
import app.data.dao.UsersDao

// Builds a UserStatusRepositoryImpl from an instance resolved in the scope.
class UserStatusStoreFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * A null or non-UsersDao lookup result throws at the cast, not later.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = UserStatusRepositoryImpl(injector.get<UsersDao>())
}
