/*
 * Declares an Rx contract over stored ChatFilesQueueDbEntity rows, looked up by id or by FileType;
 * nothing runs until a caller subscribes.
 */
package app.data.local

import app.data.model.ChatFilesQueueDbEntity
import app.domain.entity.FileType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface ContactsLocalSource {
    /**
     * Maybe may complete without emitting a value.
     */
    fun observeContact(id: String): Maybe<ChatFilesQueueDbEntity?>
    fun syncContacts(flag: FileType): Single<List<ChatFilesQueueDbEntity>>
    fun removeContact(id: String): Completable
    fun deleteContact(id: String): Completable
    fun fetchContacts(query: FileType): Single<List<ChatFilesQueueDbEntity>>
}
