/*
 * Creates an OtpRepositoryImpl for Koin from the scope's AuthRepository, AuthSessionSaver and
 * ErrorMapper, passed in that order; the parameters given at lookup are not read.
 */
package app.di

import app.auth.push.AuthRepository
import app.data.errors.auth.OtpRepositoryImpl
import app.network.ErrorMapper
import app.auth.session.AuthSessionSaver
import org.koin.core.scope.Scope

class OtpRepositoryImplFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) ->
    Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return OtpRepositoryImpl(
        component.get<AuthRepository>(),
            component.get<AuthSessionSaver>(),
            component.get<ErrorMapper>()
    )
  }
}
