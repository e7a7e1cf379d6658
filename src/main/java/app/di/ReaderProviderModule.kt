package app.di

import android.app.Application
import app.chat.contacts2.ChatMuteUseCase
import app.chat.contacts2.ChatRepositoryHolder
import app.chat.contacts2.ChatUsersAdder
import app.chat.contacts2.ChatUsersRemover
import app.chat.details.ChatDetailsViewModel
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2
import z2.a.a.f

class ReaderProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    // Arguments are positional, so their order must match the ChatDetailsViewModel constructor.
    // Each one is looked up by class, so a mismatched registration fails its cast with
    // ClassCastException.
    return ChatDetailsViewModel(
        component.f.a.a(g("", Application::class, null, b.b)) as Application,
            component.f.a.a(g("", ChatMuteUseCase::class, null, b.b)) as ChatMuteUseCase,
            component.f.a.a(g("", ChatUsersAdder::class, null, b.b)) as ChatUsersAdder,
            component.f.a.a(g("", ChatUsersRemover::class, null, b.b)) as ChatUsersRemover,
            component.f.a.a(g("", ChatRepositoryHolder::class, null, b.b)) as ChatRepositoryHolder,
            component.f.a.a(g("", f::class, null, b.b)) as f
    )
  }
}
