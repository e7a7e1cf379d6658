package app.di

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.location.PickLocationViewModel

/**
 * Resolves its dependencies from [scope] and builds a [PickLocationViewModel].
 */
class AppServiceFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // Keyed by Application::class, so whatever the scope binds to that class is what the view
        // model receives.
        val app = scope.f.a.a(f0.a.a.a.g(
            "",
            Application::class,
            null,
            f0.a.a.e.b.b
        )) as Application
        val chatMessageSender = scope.f.a.a(f0.a.a.a.g(
            "",
            ChatMessageSender::class,
            null,
            f0.a.a.e.b.b
        )) as ChatMessageSender
        val resolveChatId = scope.f.a.a(f0.a.a.a.g(
            "",
            ChatIdResolver::class,
            null,
            f0.a.a.e.b.b
        )) as ChatIdResolver
        // The router key is the class literal z2.a.a.f. The cast to the same type throws if the
        // binding is something else.
        val router = scope.f.a.a(f0.a.a.a.g(
            "",
            z2.a.a.f::class,
            null,
            f0.a.a.e.b.b
        )) as z2.a.a.f
        // The four lookups do not depend on each other. Their order only decides which failure
        // surfaces first.
        return PickLocationViewModel(
            app = app,
            chatMessageSender = chatMessageSender,
            resolveChatId = resolveChatId,
            router = router
        )
    }
}
