/*
 * Builds a new EventSyncManager on each call from the held scope's ServerApi and NoteRepository
 * entries. The parameters holder is never read.
 */
package app.di

import app.chat.router.EventSyncManager
import app.data.local.ServerApi
import app.repo.note.NoteRepository

class EventSyncManagerFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, EventSyncManager> {
    /**
     * A failed lookup throws here, and no EventSyncManager is returned.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): EventSyncManager {
        // ServerApi comes first, then NoteRepository, matching EventSyncManager's constructor
        // order.
        return EventSyncManager(
            scope.get<ServerApi>(),
            scope.get<NoteRepository>()
        )
    }
}
