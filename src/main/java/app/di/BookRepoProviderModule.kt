package app.di

import app.repo.remote.RemoteRepository
import app.user.UserInteractor
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class BookRepoProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * parameters is unused, and the RemoteRepository is resolved by its class and then cast.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return UserInteractor(component.f.a.a(g("", RemoteRepository::class, null, b.b)) as RemoteRepository)
  }
}
