package app.di

import android.app.Application
import app.chat.contacts2.ChatIdResolver
import app.chat.contacts2.ChatMessageSender
import app.contacts.usecase.GetContactsUseCase
import app.contacts.usecase.GetTtUsersUseCase
import app.chat.location.ChatViewModel
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2
import z2.a.a.f

class DatabaseProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * Arguments are positional and must keep the ChatViewModel constructor order. Each is looked up
   * by class and cast, so a mismatched registration fails here at creation.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return ChatViewModel(
        component.f.a.a(g("", Application::class, null, b.b)) as Application,
            component.f.a.a(g("", GetContactsUseCase::class, null, b.b)) as GetContactsUseCase,
            component.f.a.a(g("", GetTtUsersUseCase::class, null, b.b)) as GetTtUsersUseCase,
            component.f.a.a(g("", ChatMessageSender::class, null, b.b)) as ChatMessageSender,
            component.f.a.a(g("", ChatIdResolver::class, null, b.b)) as ChatIdResolver,
            component.f.a.a(g("", f::class, null, b.b)) as f
    )
  }
}
