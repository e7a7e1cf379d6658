package app.di

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.location.PickLocationViewModel

/**
 * Resolves its dependencies from [scope] and builds a [PickLocationViewModel].
 */
class PickLocationViewModelFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        // Keyed by Application::class, so whatever the scope binds to that class is what the view
        // model receives.
        val app = scope.get<Application>()
        val chatMessageSender = scope.get<ChatMessageSender>()
        val resolveChatId = scope.get<ChatIdResolver>()
        // The router key is the class literal ru.terrakok.cicerone.Router. The cast to the same type throws if the
        // binding is something else.
        val router = scope.get<ru.terrakok.cicerone.Router>()
        // The four lookups do not depend on each other. Their order only decides which failure
        // surfaces first.
        return PickLocationViewModel(
            application = app,
            sendMessageUseCase = chatMessageSender,
            createChatUseCase = resolveChatId,
            router = router
        )
    }
}
