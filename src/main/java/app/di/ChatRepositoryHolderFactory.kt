/*
 * Koin factory function that ignores its parameters and wraps the scope's LocalStorage in a new
 * ChatRepositoryHolder.
 */
package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatRepositoryHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatRepositoryHolderFactory(private val scope: Scope) : Function1<ParametersHolder, Any> {
    override fun invoke(it: ParametersHolder): Any {
        // Внедрение зависимости через `get<LocalStorage>()`
        val calm2: LocalStorage = scope.get<LocalStorage>()
        // Each call constructs a fresh holder, while the LocalStorage it receives is whatever
        // instance the scope's definition returns.
        return ChatRepositoryHolder(calm2)
    }
}
