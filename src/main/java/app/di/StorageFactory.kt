package app.di

import android.content.Context
import android.content.SharedPreferences
import app.account.session.ContactsSyncState

class StorageFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // ContactsSyncState gets a Context and a SharedPreferences, each looked up on its own. If
        // either cast fails, this call throws.
        return ContactsSyncState(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    Context::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as Context,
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
