package app.di

import app.chat.upload.ChatMediaApi
import app.network.ApiFactory

// Creates the chat media API through the registered API factory.
class ChatMediaApiFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        val factory = scope.get<ApiFactory>()
        // The factory's create method is given the Java class, not the Kotlin class.
        return factory.create(ChatMediaApi::class.java)
    }
}
