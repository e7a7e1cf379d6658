package app.core.di

import app.chat.contacts2.ChatLoader
import app.data.local.LocalStorage

// Builds the chat loader from the resolved local storage.
class ChatLoaderFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ChatLoader {
    /**
     * Each call builds a new loader, and the cast throws if the lookup yields null.
     */
    override fun invoke(p: f0.a.a.e.a_2): ChatLoader =
        ChatLoader(scope.f.a.a(f0.a.a.a.g("", LocalStorage::class, null, f0.a.a.e.b.b)) as LocalStorage)
}
