package app.di

import app.chat.data.repository.UnreadStore
import app.chat.repository.UnreadChatRepository

/**
 * Resolves its dependency from [scope] and builds an [UnreadChatRepository].
 */
class ResponseMapperFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val store = scope.f.a.a(f0.a.a.a.g(
            "",
            UnreadStore::class,
            null,
            f0.a.a.e.b.b
        )) as UnreadStore
        // The single UnreadStore lookup is the only input. If it throws, no repository is created.
        return UnreadChatRepository(
            store = store
        )
    }
}
