package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatsRepositoryGuard
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class NoteDaoProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * Wraps the resolved LocalStorage in ChatsRepositoryGuard, and parameters are not read.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return ChatsRepositoryGuard(component.f.a.a(g("", LocalStorage::class, null, b.b)) as LocalStorage)
  }
}
