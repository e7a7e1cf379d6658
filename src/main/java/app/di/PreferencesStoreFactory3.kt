/*
 * Builds a new PreferenceStore on each call from the Context and SharedPreferences registered in
 * the captured scope.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.sync.work.PreferenceStore
import kotlin.jvm.internal.Lambda

/** Builds a [PreferenceStore] from the registered [Context] and [SharedPreferences]. */
class PreferencesStoreFactory3(private val scope: org.koin.core.scope.Scope) : Lambda<Any>(1), (org.koin.core.parameter.ParametersHolder) -> Any {

    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any = run {
        // Named arguments bind by name, so swapping these two lines keeps each value in its slot.
        PreferenceStore(
            context = scope.get<Context>(),
            prefs = scope.get<SharedPreferences>()
        )
    }

}
