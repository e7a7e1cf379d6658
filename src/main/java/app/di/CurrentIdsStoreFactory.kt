package app.di

import android.content.SharedPreferences
import app.prefs.CurrentIdsStore
import org.koin.core.scope.Scope

class CurrentIdsStoreFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  /**
   * CurrentIdsStore receives the resolved SharedPreferences, and parameters are ignored as in
   * PreferencesHolderFactory.
   */
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return CurrentIdsStore(component.get<SharedPreferences>())
  }
}
