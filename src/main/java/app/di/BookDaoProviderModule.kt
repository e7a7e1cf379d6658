package app.di

import app.data.local.LocalUserSource
import app.chat.contacts2.ChatParticipantsHolder
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class BookDaoProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * parameters is unused, and a mismatched resolved type fails the cast with ClassCastException.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return ChatParticipantsHolder(component.f.a.a(g("", LocalUserSource::class, null, b.b)) as LocalUserSource)
  }
}
