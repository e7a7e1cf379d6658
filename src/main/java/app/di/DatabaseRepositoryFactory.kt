package app.di

import app.account.session.AuthManager
import app.auth.session.AuthSessionStore
import com.evterex.data.db.AppDatabase

class DatabaseRepositoryFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // AuthSessionStore needs AuthManager, then AppDatabase. AppDatabase is the same type that
        // LocalStoreFactory2 and QueryFactory request.
        return AuthSessionStore(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    AuthManager::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as AuthManager,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    AppDatabase::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as AppDatabase
        )
    }
}
