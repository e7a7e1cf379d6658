/*
 * Room DAO interface with no queries declared; Room generates an empty implementation.
 */
package app.data.dao

import androidx.room.Dao

@Dao
interface AvatarDao {
}
