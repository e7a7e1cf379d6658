package app.di

import android.app.Application
import app.chat.location.LocationViewModel

/**
 * Resolves its dependencies from [scope] and builds a [LocationViewModel].
 */
class NotificationServiceFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        val app = scope.f.a.a(f0.a.a.a.g(
            "",
            Application::class,
            null,
            f0.a.a.e.b.b
        )) as Application
        val router = scope.f.a.a(f0.a.a.a.g(
            "",
            z2.a.a.f::class,
            null,
            f0.a.a.e.b.b
        )) as z2.a.a.f
        // Uses the same Application and z2.a.a.f keys as the PickLocationViewModel factory,
        // without its chat dependencies.
        return LocationViewModel(
            app = app,
            router = router
        )
    }
}
