package app.di

import android.content.SharedPreferences
import app.core.data.local.chat.UnreadRepository
import com.google.gson.Gson
import com.evterex.data.db.AppDatabase

/**
 * Resolves its dependencies from [scope] and builds an [UnreadRepository].
 */
class LocalStoreFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // AppDatabase, SharedPreferences and Gson are each resolved by class. The Gson key is the
        // one the chat and user repository factories also use.
        val db = scope.f.a.a(f0.a.a.a.g(
            "",
            AppDatabase::class,
            null,
            f0.a.a.e.b.b
        )) as AppDatabase
        val prefs = scope.f.a.a(f0.a.a.a.g(
            "",
            SharedPreferences::class,
            null,
            f0.a.a.e.b.b
        )) as SharedPreferences
        val gson = scope.f.a.a(f0.a.a.a.g(
            "",
            Gson::class,
            null,
            f0.a.a.e.b.b
        )) as Gson
        // Named arguments tie db, prefs and gson to their parameters.
        return UnreadRepository(
            db = db,
            prefs = prefs,
            gson = gson
        )
    }
}
