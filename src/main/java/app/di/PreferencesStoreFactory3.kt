package app.di

import android.content.Context
import android.content.SharedPreferences
import app.sync.work.PreferenceStore
import kotlin.jvm.internal.Lambda

/** Builds a [PreferenceStore] from the registered [Context] and [SharedPreferences]. */
class PreferencesStoreFactory3(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    override fun invoke(parameters: f0.a.a.e.a_2): Any = run {
        // Named arguments are used here. Both lookups run on every call, and a null or wrongly
        // typed registration throws before PreferenceStore is built.
        PreferenceStore(
            context = scope.f.a.a(f0.a.a.a.g("", Context::class, null, f0.a.a.e.b.b))
                    as Context,
            sharedPreferences = scope.f.a.a(f0.a.a.a.g("", SharedPreferences::class, null, f0.a.a.e.b.b))
                    as SharedPreferences
        )
    }

}
