package app.di

import app.repo.remote.RemoteRepository
import app.user.UserHolder
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class HttpRepoProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * Uses the same RemoteRepository lookup as BookRepoProviderModule, but wraps it in UserHolder.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return UserHolder(component.f.a.a(g("", RemoteRepository::class, null, b.b)) as RemoteRepository)
  }
}
