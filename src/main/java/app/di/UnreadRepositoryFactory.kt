/*
 * Builds the app.core.data.local.chat UnreadRepository for Koin from the AppDatabase,
 * SharedPreferences and Gson bound in the scope; invoke ignores its parameters.
 */
package app.di

import android.content.SharedPreferences
import app.core.data.local.chat.UnreadRepository
import com.google.gson.Gson
import com.evterex.data.db.AppDatabase

/**
 * Resolves its dependencies from [scope] and builds an [UnreadRepository].
 */
class UnreadRepositoryFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val db = scope.get<AppDatabase>()
        // SharedPreferences is looked up with no qualifier, so whichever instance the scope binds
        // for that type is used.
        val prefs = scope.get<SharedPreferences>()
        val gson = scope.get<Gson>()
        return UnreadRepository(
            db = db,
            prefs = prefs,
            gson = gson
        )
    }
}
