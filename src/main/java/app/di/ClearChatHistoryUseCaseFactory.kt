package app.di

import app.chat.contacts2.ClearChatHistoryUseCase
import app.data.local.LocalStorage

class ClearChatHistoryUseCaseFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val localStorage = scope.get<LocalStorage>()
        // Every invoke returns a new ClearChatHistoryUseCase over the resolved LocalStorage.
        return ClearChatHistoryUseCase(localStorage)
    }
}
