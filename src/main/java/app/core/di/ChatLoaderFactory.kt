package app.core.di

import app.chat.contacts2.ChatLoader
import app.data.local.LocalStorage

// Builds the chat loader from the resolved local storage.
class ChatLoaderFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ChatLoader {
    /**
     * Each call builds a new loader, and the cast throws if the lookup yields null.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ChatLoader =
        ChatLoader(scope.get<LocalStorage>())
}
