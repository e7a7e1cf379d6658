package app.di

import app.data.local.ServerApi
import app.chat.contacts2.MessageRepoHolder

// Builds a MessageRepoHolder from an instance resolved in the scope.
class MessageRepoHolderFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * A null or non-ServerApi lookup result throws here at the cast.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = MessageRepoHolder(injector.get<ServerApi>())
}
