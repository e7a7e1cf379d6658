package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatMuteUseCase
import kotlin.jvm.internal.Lambda

/** Builds a [ChatMuteUseCase] from the registered [LocalStorage]. */
class ApiClientFactory(private val scope: f0.a.d.a.a_2) : Lambda<Any>(1), (f0.a.a.e.a_2) -> Any {

    override fun invoke(parameters: f0.a.a.e.a_2): Any = run {
        // Only LocalStorage is looked up. Each call wraps it in a separate ChatMuteUseCase.
        ChatMuteUseCase(scope.f.a.a(f0.a.a.a.g("", LocalStorage::class, null, f0.a.a.e.b.b))
                as LocalStorage)
    }

}
