package app.di

import android.app.Application
import app.user.UserHolder
import app.user.UserStore
import app.blockedusers.BlockedUsersViewModel

class ServiceFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, BlockedUsersViewModel> {
    override fun invoke(it: f0.a.a.e.a_2): BlockedUsersViewModel {
        // Four entries in constructor order; the last is z2.a.a.f, the same entry
        // NavigationServiceFactory takes.
        return BlockedUsersViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b)) as Application,
            scope.f.a.a(f0.a.a.a.g("", UserStore::class, null, f0.a.a.e.b)) as UserStore,
            (scope.f.a.a(f0.a.a.a.g("", UserHolder::class, null, f0.a.a.e.b)) as UserHolder),
            scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b)) as z2.a.a.f
        )
    }
}
