package app.di

import app.chat.contacts2.ChatFlagSetter
import app.data.local.LocalStorage

class RepositoryFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val localStorage = scope.f.a.a(f0.a.a.a.g("", LocalStorage::class, null, f0.a.a.e.b.b)) as LocalStorage
        // Every invoke returns a new ChatFlagSetter over the resolved LocalStorage.
        return ChatFlagSetter(localStorage)
    }
}
