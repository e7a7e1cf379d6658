package app.di

import android.app.Application
import app.validation.UsernameChecker
import app.presentation.signup.UsernameViewModel

class ClientFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val application = scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b)) as Application
        val router = scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b)) as z2.a.a.f
        val usernameChecker = scope.f.a.a(f0.a.a.a.g("", UsernameChecker::class, null, f0.a.a.e.b.b)) as UsernameChecker
        // Here router comes second, before usernameChecker; the order follows this constructor's
        // positional parameters.
        return UsernameViewModel(application, router, usernameChecker)
    }
}
