package app.di

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.chat.recipient.list.ForwardViewModel
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda

/** Builds a [ForwardViewModel] from the instances registered in [scope]. */
class ProfileRepositoryFactory(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    override fun invoke(parameters: f0.a.a.e.a_2): Any = run {
        // The argument order here differs from PrimaryRepositoryFactory, with ChatMessageSender
        // before ChatIdResolver. The order must keep matching ForwardViewModel's parameters. Each
        // call builds a new instance.
        ForwardViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b.b))
                    as Application,
            scope.f.a.a(f0.a.a.a.g("", ChatMessageSender::class, null, f0.a.a.e.b.b))
                    as ChatMessageSender,
            scope.f.a.a(f0.a.a.a.g("", ChatIdResolver::class, null, f0.a.a.e.b.b))
                    as ChatIdResolver,
            scope.f.a.a(f0.a.a.a.g("", z2.a.a.f::class, null, f0.a.a.e.b.b))
                    as z2.a.a.f,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b))
                    as Gson
        )
    }

}
