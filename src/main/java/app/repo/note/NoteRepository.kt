package app.repo.note

import app.domain.entity.ChatEventDomainEntity
import s2.b.b
import s2.b.h
import s2.b.l
import s2.b.u

interface NoteRepository {
    fun observeNotes(): h<List<ChatEventDomainEntity>>
    /**
     * Returns the list directly instead of wrapping it like the other members.
     */
    fun getNotes(): List<ChatEventDomainEntity>
    fun getNote(id: String): l<ChatEventDomainEntity>
    fun deleteNote(id: String): b
    fun deleteNotes(ids: List<String>): b
    fun saveNotes(notes: List<ChatEventDomainEntity>): u<List<ChatEventDomainEntity>>
}
