package app.di

import android.content.SharedPreferences
import app.prefs.ImageUrlStore

class PreferencesStoreFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // The cast throws if the SharedPreferences lookup returns another type, so construction
        // fails at this call.
        return ImageUrlStore(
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
