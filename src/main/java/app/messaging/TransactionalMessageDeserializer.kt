package app.messaging

import app.messaging.model.TransactionalMessage
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Deserializer for [TransactionalMessage] objects.
 */
class TransactionalMessageDeserializer : JsonDeserializer<TransactionalMessage> {
    
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TransactionalMessage {
        val message = Gson().fromJson(json, TransactionalMessage::class.java)
        // Built with a fresh Gson, not the context, so this deserializer is not re-entered. A null
        // result or a null id throws JsonParseException.
        return message?.id?.let {
            message
        } ?: throw JsonParseException("JSON of TransactionalMessage is invalid: $message")
    }
}
