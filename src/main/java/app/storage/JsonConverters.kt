/*
 * Room type converters. They store string lists as JSON text and read JSON objects and SendStatus
 * values back from their column form.
 */
package app.storage

import androidx.room.TypeConverter
import app.data.model.SendStatus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

class JsonConverters {

    /**
     * Builds a new Gson on each call; an empty list becomes a JSON empty array.
     */
    @TypeConverter
    fun listToJson(listOfString: List<String>): String =
        Gson().toJson(listOfString)

    /**
     * The TypeToken keeps the element type, so the JSON array is read back as a list of strings.
     */
    @TypeConverter
    fun listFromJson(listOfString: String): List<String> =
        Gson().fromJson(listOfString, object : TypeToken<List<String>>() {}.type)

    @TypeConverter
    fun parseJsonObject(value: String?): JsonObject {
        // Throws when the stored text is not a JSON object, because asJsonObject accepts only
        // objects.
        return JsonParser().parse(value).asJsonObject
    }

    @TypeConverter
    fun deliveryStatusFromOrdinal(ordinal: Int): SendStatus {
        // The stored Int is an index into SendStatus.values(). Example: 0 gives the first
        // constant, and a value past the last index throws. Reordering the constants changes what
        // stored values read back as.
        return SendStatus.values()[ordinal]
    }
}
