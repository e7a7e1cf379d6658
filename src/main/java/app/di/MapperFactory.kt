package app.di

import app.repo.remote.RemoteRepository
import app.user.UserValidator

class MapperFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // UserValidator here and UserProvider in FormatterFactory both take a RemoteRepository
        // looked up the same way.
        return UserValidator(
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
