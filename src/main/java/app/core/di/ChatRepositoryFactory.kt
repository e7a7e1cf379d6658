package app.core.di

import android.content.SharedPreferences
import app.chat.data.repository.ChatRepositoryImpl
import app.chat.data.repository.UnreadStore
import app.account.session.AuthManager
import com.google.gson.Gson
import com.evterex.data.db.AppDatabase

// Builds the chat repository, resolving each dependency from the module's container without parameters.
class ChatRepositoryFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> ChatRepositoryImpl {
    /**
     * Arguments are evaluated in the order written, so a failing lookup stops every later one.
     * Each `as` cast throws if the container returns null or another type.
     */
    override fun invoke(p: f0.a.a.e.a_2): ChatRepositoryImpl =
        ChatRepositoryImpl(
            db = scope.f.a.a(f0.a.a.a.g("", AppDatabase::class, null, f0.a.a.e.b.b)) as AppDatabase,
            authManager = scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b.b)) as AuthManager,
            prefs = scope.f.a.a(f0.a.a.a.g("", SharedPreferences::class, null, f0.a.a.e.b.b)) as SharedPreferences,
            gson = scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b)) as Gson,
            unreadStore = scope.f.a.a(f0.a.a.a.g("", UnreadStore::class, null, f0.a.a.e.b.b)) as UnreadStore
        )
}
