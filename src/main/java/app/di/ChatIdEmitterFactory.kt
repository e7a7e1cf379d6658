package app.di

import app.chat.keys.ChatIdEmitter

// Builds a new ChatIdEmitter; needs nothing from the scope.
object ChatIdEmitterFactory : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * Each call constructs a separate ChatIdEmitter, and nothing is cached here.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = ChatIdEmitter()
}
