package app.core.di

import android.app.Application
import app.chat.handlers.ChatInputViewModel

// Builds the chat input view model from the resolved application.
internal class ChatInputViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ChatInputViewModel {
    /**
     * The view model receives the Application resolved from the container, not an activity.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ChatInputViewModel =
        ChatInputViewModel(scope.get<Application>())
}
