package app.di

import app.domain.state.UpdateStateHolder
import app.api.user.UpdateApi

class UpdateStateHolderFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val api = scope.get<UpdateApi>()
        // Every invoke builds a new UpdateStateHolder around the resolved UpdateApi.
        return UpdateStateHolder(api)
    }
}
