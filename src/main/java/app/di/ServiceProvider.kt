package app.di

import android.app.Application
import app.chat.contacts2.ChatDependencies
import app.connector.ConnectorHolder
import app.contacts.usecase.ChatUsersUseCase
import app.domain.state.UpdateStateHolder
import app.sync.work.WorkQueue
import app.auth.push.AuthComponent
import app.ui.main.MainViewModel
import app.ui.util.NetworkMonitor
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a MainViewModel from instances resolved in the scope.
class ServiceProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * Eight positional lookups run left to right. A null or wrongly typed result at any step
     * throws and leaves MainViewModel unbuilt. The result is typed Any, so callers cast it back.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = MainViewModel((injector.f.a.a(g("", Application::class, null, b.b)) as Application), (injector.f.a.a(g("", NetworkMonitor::class, null, b.b)) as NetworkMonitor), (injector.f.a.a(g("", ChatUsersUseCase::class, null, b.b)) as ChatUsersUseCase), (injector.f.a.a(g("", AuthComponent::class, null, b.b)) as AuthComponent), (injector.f.a.a(g("", ChatDependencies::class, null, b.b)) as ChatDependencies), (injector.f.a.a(g("", UpdateStateHolder::class, null, b.b)) as UpdateStateHolder), (injector.f.a.a(g("", ConnectorHolder::class, null, b.b)) as ConnectorHolder), (injector.f.a.a(g("", WorkQueue::class, null, b.b)) as WorkQueue))
}
