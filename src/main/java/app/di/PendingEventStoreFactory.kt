/*
 * Builds a PendingEventStore on top of the NoteRepository resolved from the scope; parameters
 * given at lookup are ignored.
 */
package app.di

import app.messaging.sync.PendingEventStore
import app.repo.note.NoteRepository
import org.koin.core.scope.Scope

class PendingEventStoreFactory(private val component: Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
  override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
    return PendingEventStore(component.get<NoteRepository>())
  }
}
