package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.DeleteChatUseCase
import kotlin.jvm.internal.Lambda

/** Builds a [DeleteChatUseCase] from the registered [LocalStorage]. */
class DeleteChatUseCaseFactory(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = run {
        // Only LocalStorage is looked up. Each call wraps it in a separate DeleteChatUseCase.
        DeleteChatUseCase(scope.get<LocalStorage>())
    }

}
