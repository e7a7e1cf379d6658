/*
 * Pairs the scope's ServerApi and Gson into a new MessageDependencies, a two-entry subset of what
 * ChatMessageDepsFactory supplies to ChatMessageDeps.
 */
package app.di

import app.chat.contacts2.MessageDependencies
import app.data.local.ServerApi
import com.google.gson.Gson

class MessageDependenciesFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, MessageDependencies> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): MessageDependencies {
        return MessageDependencies(
            scope.get<ServerApi>(),
            scope.get<Gson>()
        )
    }
}
