package app.di

import app.repo.remote.RemoteRepository
import app.user.UserValidator

class UserValidatorFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(parametersHolder: org.koin.core.parameter.ParametersHolder): Any {
        // UserValidator here and UserProvider in UserProviderFactory both take a RemoteRepository
        // looked up the same way.
        return UserValidator(
            scope.get<RemoteRepository>()
        )
    }
}
