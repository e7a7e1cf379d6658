package app.di

import app.account.session.AuthManager
import app.chat.contacts2.ChatListDependencies
import app.data.local.LocalStorage

class CompositeServiceFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // Arguments are positional: LocalStorage first, then AuthManager. Each is looked up
        // separately, so a failed lookup aborts the call before ChatListDependencies is built.
        return ChatListDependencies(
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    LocalStorage::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as LocalStorage,
            scope.f.a.a(
                f0.a.a.a.g(
                    "",
                    AuthManager::class,
                    null,
                    f0.a.a.e.b.b
                )
            ) as AuthManager
        )
    }
}
