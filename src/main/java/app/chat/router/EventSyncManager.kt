/*
 * Holds the state that the router mappers share: the server API, the pending-event repository, a
 * sync-started flag and a disposable container.
 */
package app.chat.router

import app.data.local.ServerApi
import app.repo.note.NoteRepository
import io.reactivex.disposables.CompositeDisposable

class EventSyncManager(
    internal val messageDataRepository: ServerApi,
    internal val pendingEventRepository: NoteRepository
) {
    internal var syncStarted = false
    internal var disposables = CompositeDisposable()
}
