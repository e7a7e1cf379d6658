/*
 * Creates a PreferencesHolder around the SharedPreferences defined in the scope whenever Koin
 * calls it; lookup parameters are unused.
 */
package app.di

import android.content.SharedPreferences
import app.ui.util.PreferencesHolder
import org.koin.core.scope.Scope

class PreferencesHolderFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return PreferencesHolder(component.get<SharedPreferences>())
  }
}
