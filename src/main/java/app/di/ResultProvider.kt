package app.di

import app.chat.keys.ChatIdEmitter

// Builds a new ChatIdEmitter; needs nothing from the scope.
object ResultProvider : (f0.a.a.e.a_2) -> Any {
    /**
     * Each call constructs a separate ChatIdEmitter, and nothing is cached here.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = ChatIdEmitter()
}
