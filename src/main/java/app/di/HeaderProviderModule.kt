package app.di

import android.content.Context
import app.auth.push.AuthComponent
import app.messaging.sync.SessionInitializer
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class HeaderProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * Ignores parameters, and the argument order must match the SessionInitializer constructor, with
   * Context before AuthComponent.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return SessionInitializer(
        component.f.a.a(g("", Context::class, null, b.b)) as Context,
        component.f.a.a(g("", AuthComponent::class, null, b.b)) as AuthComponent
    )
  }
}
