package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The chosen country. countryCode holds the dial code and uniCode the ISO code; the fixed id keeps
 * a single row, which each save replaces.
 */
@Entity(tableName = "country")
data class CountryDbEntity(
    @PrimaryKey @JvmField val id: Long = 0,
    @ColumnInfo(name = "dial_code") @JvmField val countryCode: String,
    @ColumnInfo(name = "name") @JvmField val countryName: String,
    @ColumnInfo(name = "code") @JvmField val uniCode: String,
    @ColumnInfo(name = "flag") @JvmField val codeFlag: String
)
