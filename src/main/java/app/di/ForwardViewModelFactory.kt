package app.di

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.recipient.list.ForwardViewModel
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

/** Builds a [ForwardViewModel] from the instances registered in [scope]. */
class ForwardViewModelFactory(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = run {
        // The argument order here differs from ChatViewModelFactory, with ChatMessageSender
        // before ChatIdResolver. The order must keep matching ForwardViewModel's parameters. Each
        // call builds a new instance.
        ForwardViewModel(
            scope.get<Application>(),
            scope.get<ChatMessageSender>(),
            scope.get<ChatIdResolver>(),
            scope.get<ru.terrakok.cicerone.Router>(),
            scope.get<Gson>()
        )
    }

}
