package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.KeyDbEntity
import io.reactivex.Maybe

/**
 * Public/private keys of the key holders of each chat.
 */
@Dao
interface KeysDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKeys(keys: List<KeyDbEntity>)

    /**
     * Null when the holder has no key in that chat.
     */
    @Query("SELECT * FROM keys WHERE key_id = :keyHolderId AND chat_id = :chatId")
    fun getKey(keyHolderId: String, chatId: String): KeyDbEntity?

    @Query("SELECT * FROM keys WHERE chat_id = :chatId AND key_id = :keyHolderId")
    fun observeKey(chatId: String, keyHolderId: String): Maybe<KeyDbEntity>

    @Query("DELETE FROM keys")
    fun clearKeys()
}
