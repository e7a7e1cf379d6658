package app.di

import app.chat.router.EventSyncManager
import app.data.local.ServerApi
import app.repo.note.NoteRepository

class ReportServiceFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, EventSyncManager> {
    override fun invoke(it: f0.a.a.e.a_2): EventSyncManager {
        // ServerApi comes first, then NoteRepository, matching EventSyncManager's constructor
        // order.
        return EventSyncManager(
            scope.f.a.a(f0.a.a.a.g("", ServerApi::class, null, f0.a.a.e.b)) as ServerApi,
            scope.f.a.a(f0.a.a.a.g("", NoteRepository::class, null, f0.a.a.e.b)) as NoteRepository
        )
    }
}
