/*
 * Builds an UnreadChatRepository for Koin from the UnreadStore bound in the scope; invoke ignores
 * its parameters.
 */
package app.di

import app.chat.data.repository.UnreadStore
import app.chat.repository.UnreadChatRepository

/**
 * Resolves its dependency from [scope] and builds an [UnreadChatRepository].
 */
class ResponseMapperFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        // The cast repeats the type that get already returns, so it never changes the value or
        // adds a check.
        val store = scope.get<UnreadStore>() as UnreadStore
        return UnreadChatRepository(
            store = store
        )
    }
}
