package app.repo.draft

import app.data.model.EventEntity

interface DraftRepository {
    /**
     * Nullable result, so callers must handle an id with no event.
     */
    fun getEvent(eventId: String): EventEntity?
    fun saveEvent(payload: EventEntity)
    fun deleteEvent(eventId: String)
}
