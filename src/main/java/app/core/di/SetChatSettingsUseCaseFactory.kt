package app.core.di

import app.chat.contacts2.SetChatSettingsUseCase
import app.data.local.LocalStorage

// Builds the SetChatSettingsUseCase from the resolved local storage.
class SetChatSettingsUseCaseFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> SetChatSettingsUseCase {
    /**
     * Each call builds a new use case, and the cast throws if the lookup yields null.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): SetChatSettingsUseCase =
        SetChatSettingsUseCase(scope.get<LocalStorage>())
}
