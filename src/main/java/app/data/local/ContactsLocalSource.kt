package app.data.local

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.FileType
import s2.b.b
import s2.b.l
import s2.b.u

interface ContactsLocalSource {
    /**
     * The element type is nullable, so callers must handle a null entity.
     */
    fun observeContact(id: String): l<ChatFilesQueueDbEntity?>
    fun syncContacts(flag: FileType): u<List<ChatFilesQueueDbEntity>>
    fun removeContact(id: String): b
    fun deleteContact(id: String): b
    fun fetchContacts(query: FileType): u<List<ChatFilesQueueDbEntity>>
}
