package app.di

import android.content.SharedPreferences
import app.user.settings.UserRepositoryImpl
import com.evterex.data.db.AppDatabase

class LocalStoreFactory2(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // UserRepositoryImpl takes AppDatabase, then SharedPreferences. PreferencesStoreFactory
        // and StorageFactory request the same SharedPreferences type.
        return UserRepositoryImpl(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    AppDatabase::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as AppDatabase,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    SharedPreferences::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as SharedPreferences
        )
    }
}
