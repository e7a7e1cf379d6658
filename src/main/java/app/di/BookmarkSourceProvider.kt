package app.di

import app.data.local.PreferenceStore
import app.chat.contacts2.ChatFlagHolder
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a ChatFlagHolder from an instance resolved in the scope.
class BookmarkSourceProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * The parameter it is unused, and a null or wrongly typed lookup result fails the cast.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = ChatFlagHolder(injector.f.a.a(g("", PreferenceStore::class, null, b.b)) as PreferenceStore)
}
