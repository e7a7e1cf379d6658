/*
 * Envelope for an event sent to the server: a JSON payload plus its type name, a unique id, a
 * creation timestamp and an optional version. Instances are usually built through create, which
 * turns an EventType into its wire name. The nested kinds each carry a priority value.
 */
package app.messaging.model

import app.chat.router.EventType
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.UUID

data class TransactionalMessage(
        @SerializedName("payload") val payload: JsonObject,
        @SerializedName("type") val type: String,
        @SerializedName("id") val id: String = UUID.randomUUID().toString(),
        @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis(),
        @SerializedName("version") val version: Int? = null,
) {

    sealed class TransactionalMessageKind(val priority: Int) {
        object Standard : TransactionalMessageKind(2)
        object Urgent : TransactionalMessageKind(2)
    }

    companion object Companion {
        /**
         * Stores type.wireName rather than the enum, so the type field always holds the string
         * form; id and timestamp take their defaults at call time.
         */
        fun create(payload: JsonObject,
                   type: EventType,
                   version: Int? = null): TransactionalMessage {
            return TransactionalMessage(
                    payload = payload, type = type.wireName, version = version,
            )
        }
    }
}
