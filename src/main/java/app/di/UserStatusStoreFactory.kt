package app.di

import app.chat.data.repository.UserStatusStore
import app.data.dao.UsersDao

// Builds a UserStatusStore from an instance resolved in the scope.
class UserStatusStoreFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * A null or non-UsersDao lookup result throws at the cast, not later.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = UserStatusStore(injector.get<UsersDao>())
}
