/*
 * Room access to the contacts table. replaceAll swaps its contents wholesale, and the table is
 * read either once or as a Flowable.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.data.model.ContactDbEntity
import io.reactivex.Flowable

@Dao
abstract class ContactsDao {

    /**
     * Delete and insert run in one transaction, so the table never appears empty between them. An
     * empty list leaves the table empty.
     */
    @Transaction
    open fun replaceAll(contacts: List<ContactDbEntity>) {
        deleteAll()

        insertAll(contacts)
    }

    @Query("DELETE FROM contacts")
    abstract fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(contacts: List<ContactDbEntity>)

    @Query("SELECT * FROM contacts")
    abstract fun getAll(): List<ContactDbEntity>

    @Query("SELECT * FROM contacts")
    abstract fun observeContacts(): Flowable<List<ContactDbEntity>>
}
