package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.data.model.ChatUnreadDbEntity

@Dao
abstract class DeliveryDao {

    /**
     * REPLACE overwrites any stored unread row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUnread(unread: ChatUnreadDbEntity)
}
