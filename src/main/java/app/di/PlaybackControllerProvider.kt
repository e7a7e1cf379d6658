package app.di

import android.app.Application
import app.chat.lifecycle.AuthLogoutHandler
import app.account.profile.deleteaccount.DeleteAccountViewModel
import f0.a.a.a.g
import f0.a.a.e.b
import z2.a.a.f

// Builds a DeleteAccountViewModel from instances resolved in the scope.
class PlaybackControllerProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Arguments are positional, so this lookup order must match the constructor's parameters. Any
     * failed cast throws before construction.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = DeleteAccountViewModel((injector.f.a.a(g("", Application::class, null, b.b)) as Application), (injector.f.a.a(g("", AuthLogoutHandler::class, null, b.b)) as AuthLogoutHandler), (injector.f.a.a(g("", f::class, null, b.b)) as f))
}
