package app.core.di

import android.app.Application
import app.ui.aboutapp.AboutAppViewModel

// Builds the about screen view model from the resolved application and router.
class AboutAppViewModelFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> AboutAppViewModel {
    /**
     * Arguments bind by position: the Application first, then the router looked up under its own
     * class key.
     */
    override fun invoke(p: f0.a.a.e.a_2): AboutAppViewModel =
        AboutAppViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application,
            scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        )
}
