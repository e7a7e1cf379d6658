package app.di

import app.chat.event.data.ChatEventRepositoryImpl
import app.chat.events.ChatEventRepository

class ResponseWrapperFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // The dependency is requested by the ChatEventRepository type, so whatever is bound to
        // that type gets wrapped here.
        return ChatEventRepositoryImpl(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    ChatEventRepository::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as ChatEventRepository
        )
    }
}
