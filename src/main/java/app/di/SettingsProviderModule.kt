package app.di

import android.content.SharedPreferences
import app.prefs.CurrentIdsStore
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class SettingsProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * CurrentIdsStore receives the resolved SharedPreferences, and parameters are ignored as in
   * PrefsProviderModule.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return CurrentIdsStore(component.f.a.a(g("", SharedPreferences::class, null, b.b)) as SharedPreferences)
  }
}
