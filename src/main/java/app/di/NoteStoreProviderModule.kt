package app.di

import app.messaging.sync.PendingEventStore
import app.repo.note.NoteRepository
import f0.a.a.a.g
import f0.a.a.e.b
import f0.a.d.a.a_2

class NoteStoreProviderModule(private val component: a_2) : (f0.a.a.e.a_2) -> Any {
  /**
   * PendingEventStore gets the NoteRepository registered in the component, and parameters go
   * unread.
   */
  override fun invoke(parameters: f0.a.a.e.a_2): Any {
    return PendingEventStore(component.f.a.a(g("", NoteRepository::class, null, b.b)) as NoteRepository)
  }
}
