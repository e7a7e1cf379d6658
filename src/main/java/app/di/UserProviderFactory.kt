package app.di

import app.repo.remote.RemoteRepository
import app.user.UserProvider

class UserProviderFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // Does the same single RemoteRepository lookup as UserValidatorFactory, but produces a
        // UserProvider instead of a UserValidator.
        return UserProvider(
            scope.get<RemoteRepository>()
        )
    }
}
