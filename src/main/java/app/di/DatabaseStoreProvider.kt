package app.di

import app.chat.events.ChatEventRepositoryImpl
import com.evterex.data.db.AppDatabase
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a ChatEventRepositoryImpl from the database resolved in the scope.
class DatabaseStoreProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * This takes the whole AppDatabase rather than a single DAO from the scope.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = ChatEventRepositoryImpl(injector.f.a.a(g("", AppDatabase::class, null, b.b)) as AppDatabase)
}
