package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatsRepositoryHolder

// Builds a ChatsRepositoryHolder from an instance resolved in the scope.
class ChatsRepositoryHolderFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * A fresh ChatsRepositoryHolder is built on every call of this function.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = ChatsRepositoryHolder(injector.get<LocalStorage>())
}
