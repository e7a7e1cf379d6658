package app.di

import android.content.SharedPreferences
import app.account.session.PermissionRequester

/**
 * Its SharedPreferences comes from whatever scope NavigationModules hands in at registration.
 */
class PermissionRequesterFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, PermissionRequester> {
    override fun invoke(it: f0.a.a.e.a_2): PermissionRequester {
        return PermissionRequester(
            scope.f.a.a(f0.a.a.a.g("", SharedPreferences::class, null, f0.a.a.e.b)) as SharedPreferences
        )
    }
}
