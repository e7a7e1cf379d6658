package app.core.di

import app.network.ApiFactory
import app.voip.model.CallApi

// Creates the call API through the resolved API factory.
class CallApiFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> CallApi {
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): CallApi {
        val factory = scope.get<ApiFactory>()
        // The API factory builds the implementation from CallApi's Java class, not its KClass.
        return factory.create(CallApi::class.java)
    }
}
