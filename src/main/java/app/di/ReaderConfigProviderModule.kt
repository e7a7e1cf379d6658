package app.di

import app.auth.push.AuthRepository
import app.data.errors.auth.OtpRepositoryImpl
import app.network.ErrorMapper
import app.auth.session.AuthSessionSaver
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class ReaderConfigProviderModule(private val component: a_2) : (f0.a.a.e.a_2) ->
    Any {
  /**
   * Builds OtpRepositoryImpl from three resolved dependencies in constructor order. A mismatched
   * type fails its cast with ClassCastException.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return OtpRepositoryImpl(
        component.f.a.a(g("", AuthRepository::class, null, b.b)) as AuthRepository,
            component.f.a.a(g("", AuthSessionSaver::class, null, b.b)) as AuthSessionSaver,
            component.f.a.a(g("", ErrorMapper::class, null, b.b)) as ErrorMapper
    )
  }
}
