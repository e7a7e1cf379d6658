package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.model.CountryDbEntity
import io.reactivex.Observable

/**
 * The country the user picked; the table keeps one row.
 */
@Dao
interface CountryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(country: CountryDbEntity)

    /**
     * Null while no country is stored.
     */
    @Query("SELECT * FROM country ")
    fun getCountry(): CountryDbEntity?

    @Query("SELECT * FROM country ")
    fun observeCountry(): Observable<CountryDbEntity>
}
