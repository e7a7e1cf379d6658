package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatsRepositoryHolder
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a ChatsRepositoryHolder from an instance resolved in the scope.
class ListenerProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * A fresh ChatsRepositoryHolder is built on every call of this function.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = ChatsRepositoryHolder((injector.f.a.a(g("", LocalStorage::class, null, b.b)) as LocalStorage))
}
