/*
 * Wraps the scope's Gson instance in a GsonProvider each time Koin invokes this function;
 * parameters are ignored.
 */
package app.di

import app.json.GsonProvider
import com.google.gson.Gson
import org.koin.core.scope.Scope

class GsonProviderFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return GsonProvider(component.get<Gson>())
  }
}
