package app.di

import android.content.Context
import app.country.repository.CountryRepositoryImpl
import com.evterex.data.db.AppDatabase

class LocalStoreFactory3(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, CountryRepositoryImpl> {
    override fun invoke(it: f0.a.a.e.a_2): CountryRepositoryImpl {
        // Keyed by Context, not Application, so the scope needs a Context entry.
        return CountryRepositoryImpl(
            (scope.f.a.a(f0.a.a.a.g("", Context::class, null, f0.a.a.e.b)) as Context),
            (scope.f.a.a(f0.a.a.a.g("", AppDatabase::class, null, f0.a.a.e.b)) as AppDatabase)
        )
    }
}
