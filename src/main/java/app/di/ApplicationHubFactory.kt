package app.di

import android.app.Application
import app.chat.blur.SharedPhotoSharedViewModel

class ApplicationHubFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // The second argument is looked up as z2.a.a.f, the type ProviderFactory returns. Keep the
        // constructor order: Application, then z2.a.a.f.
        return SharedPhotoSharedViewModel(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    Application::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as Application,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    z2.a.a.f::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as z2.a.a.f
        )
    }
}
