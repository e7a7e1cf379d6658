package app.repo.draft

import app.data.model.EventEntity

interface DraftRepository {
    /**
     * Nullable result, so callers must handle a key with no draft.
     */
    fun getDraft(key: String): EventEntity?
    fun saveDraft(draft: EventEntity)
    fun deleteDraft(key: String)
}
