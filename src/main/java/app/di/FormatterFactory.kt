package app.di

import app.repo.remote.RemoteRepository
import app.user.UserProvider

class FormatterFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // Does the same single RemoteRepository lookup as MapperFactory, but produces a
        // UserProvider instead of a UserValidator.
        return UserProvider(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    RemoteRepository::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as RemoteRepository
        )
    }
}
