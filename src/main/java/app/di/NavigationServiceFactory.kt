package app.di

import android.app.Application
import app.chat.lifecycle.AuthRefreshHandler
import app.presentation.profile.account.AccountViewModel

class NavigationServiceFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, AccountViewModel> {
    override fun invoke(it: f0.a.a.e.a_2): AccountViewModel {
        // The last argument is the z2.a.a.f entry, which appModule registers as Single.
        return AccountViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b)) as Application,
            scope.f.a.a(f0.a.a.a.g("", AuthRefreshHandler::class, null, f0.a.a.e.b)) as AuthRefreshHandler,
            scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b)) as z2.a.a.f
        )
    }
}
