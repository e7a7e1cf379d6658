package app.messaging.sync

import app.repo.note.NoteRepository
import io.reactivex.Completable

/**
 * Holds the NoteRepository that ChatCreationErrorHandler uses for pending events.
 */
class PendingEventStore(val pendingEventRepository: NoteRepository) {

    /** The server confirmed these events (its echo carries their ids): they are sent for good. */
    fun removePendingEvents(ids: List<String>): Completable = pendingEventRepository.deleteEvents(ids)
}
