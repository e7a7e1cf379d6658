package app.di

import app.chat.key.data.KeyRepositoryImpl
import com.evterex.data.db.AppDatabase

class QueryFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // KeyRepositoryImpl's only dependency is AppDatabase, requested by the same class as in
        // the other database factories.
        return KeyRepositoryImpl(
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
