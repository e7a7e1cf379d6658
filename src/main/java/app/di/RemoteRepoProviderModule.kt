package app.di

import app.repo.remote.RemoteRepository
import app.validation.UsernameChecker
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class RemoteRepoProviderModule(private val component: a_2) : (f0.a.a.e.a_2) ->
    Any {
  /**
   * Resolves RemoteRepository by class for UsernameChecker, and the parameters argument is unused.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return UsernameChecker(component.f.a.a(g("", RemoteRepository::class, null, b.b)) as RemoteRepository)
  }
}
