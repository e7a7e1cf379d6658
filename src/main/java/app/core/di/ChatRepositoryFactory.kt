/*
 * Assembles a ChatRepositoryImpl from the database, auth manager, preferences, Gson and unread
 * store resolved from the scope, and ignores the parameters holder Koin passes in.
 */
package app.core.di

import android.content.SharedPreferences
import app.chat.data.repository.ChatRepositoryImpl
import app.chat.data.repository.UnreadStore
import app.account.session.AuthManager
import com.google.gson.Gson
import com.evterex.data.db.AppDatabase

// Builds the chat repository, resolving each dependency from the module's container without parameters.
class ChatRepositoryFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> ChatRepositoryImpl {
    /**
     * Koin's get throws when a type has no definition, so all five types must be registered before
     * this factory runs.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): ChatRepositoryImpl =
        ChatRepositoryImpl(
            db = scope.get<AppDatabase>() as AppDatabase,
            authManager = scope.get<AuthManager>() as AuthManager,
            prefs = scope.get<SharedPreferences>() as SharedPreferences,
            gson = scope.get<Gson>() as Gson,
            unreadStore = scope.get<UnreadStore>() as UnreadStore
        )
}
