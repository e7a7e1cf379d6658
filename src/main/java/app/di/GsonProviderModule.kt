package app.di

import app.json.GsonProvider
import com.google.gson.Gson
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class GsonProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * Wraps the resolved Gson instance, and parameters are not read.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return GsonProvider(component.f.a.a(g("", Gson::class, null, b.b)) as Gson)
  }
}
