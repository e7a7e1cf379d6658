package app.di

import app.data.local.PreferenceStore
import app.chat.contacts2.ChatFlagHolder

// Builds a ChatFlagHolder from an instance resolved in the scope.
class BookmarkSourceProvider(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * The parameter it is unused, and a null or wrongly typed lookup result fails the cast.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = ChatFlagHolder(injector.get<PreferenceStore>() as PreferenceStore)
}
