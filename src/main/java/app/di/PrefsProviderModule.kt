package app.di

import android.content.SharedPreferences
import app.ui.util.PreferencesHolder
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class PrefsProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * Wraps the resolved SharedPreferences, and a mismatched type fails the cast. parameters is
   * ignored.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return PreferencesHolder(component.f.a.a(g("", SharedPreferences::class, null, b.b)) as SharedPreferences)
  }
}
