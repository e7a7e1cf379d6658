package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A contact read from the phone book. Phones and emails are stored as JSON text (JsonConverters);
 * id 0 lets SQLite hand out the next id.
 */
@Entity(tableName = "contacts")
data class ContactDbEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long = 0,
    @JvmField val name: String,
    @JvmField val phones: List<String>,
    @JvmField val emails: List<String>,
    @JvmField val photo: String?
)
