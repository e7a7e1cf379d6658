package app.messaging.sync

import app.repo.note.NoteRepository

/**
 * Holds the NoteRepository that ChatCreationErrorHandler uses for pending events.
 */
class PendingEventStore(val pendingEventRepository: NoteRepository)
