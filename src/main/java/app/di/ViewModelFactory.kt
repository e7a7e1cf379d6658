package app.di

import android.app.Application
import app.chat.handlers.ConnectivityViewModel
import app.ui.util.NetworkMonitor

class ViewModelFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // ConnectivityViewModel takes Application, then NetworkMonitor. Both are looked up by
        // class through the held scope, and a wrong type fails at the cast.
        return ConnectivityViewModel(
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
                    NetworkMonitor::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as NetworkMonitor
        )
    }
}
