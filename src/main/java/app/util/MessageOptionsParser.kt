/*
 * Turns stored options text into a typed object: SyncAction.of maps the numeric type code to one
 * concrete MessageOptions class, and Gson fills that class from the JSON, so callers can branch on
 * the result with is-checks.
 */
package app.util

import app.chat.router.SyncAction
import app.message.options.AddUserMessageOptions
import app.message.options.ContactMessageOptions
import app.message.options.CreateChatMessageOptions
import app.message.options.FileMessageOptions
import app.message.options.ForwardedMessageOptions
import app.message.options.LeaveChatMessageOptions
import app.message.options.LocationMessageOptions
import app.message.options.MessageOptions
import app.message.options.PhotoMessageOptions
import app.message.options.RemoveUserMessageOptions
import app.message.options.ReplyMessageOptions
import app.message.options.TextMessageOptions
import app.message.options.VideoMessageOptions
import app.message.options.VoIpMessageOptions
import app.message.options.VoiceMessageOptions
import com.google.gson.Gson
import com.google.gson.JsonParseException
import timber.log.Timber

/**
 * Reads a message's options JSON into the options class of its type code (SyncAction). Null for
 * no options, an unknown type or JSON that does not parse.
 */
fun parseMessageOptions(gson: Gson, messageType: Int, options: String?): MessageOptions? {
    // Blank text such as "  " counts as absent, so Gson is never given empty input.
    if (options.isNullOrBlank()) return null
    // A code with no branch here falls to else, which returns null from the whole function.
    val type: Class<out MessageOptions> = when (SyncAction.of(messageType)) {
        SyncAction.Text -> TextMessageOptions::class.java
        SyncAction.Photo -> PhotoMessageOptions::class.java
        SyncAction.File -> FileMessageOptions::class.java
        SyncAction.Location -> LocationMessageOptions::class.java
        SyncAction.Contact -> ContactMessageOptions::class.java
        SyncAction.Call -> VoIpMessageOptions::class.java
        SyncAction.Forwarded -> ForwardedMessageOptions::class.java
        SyncAction.Voice -> VoiceMessageOptions::class.java
        SyncAction.Reply -> ReplyMessageOptions::class.java
        SyncAction.Video -> VideoMessageOptions::class.java
        SyncAction.UserAdded -> AddUserMessageOptions::class.java
        SyncAction.UserRemoved -> RemoveUserMessageOptions::class.java
        SyncAction.UserLeft -> LeaveChatMessageOptions::class.java
        SyncAction.ChatCreated -> CreateChatMessageOptions::class.java
        else -> return null
    }
    // Only JsonParseException is caught; Gson's JsonSyntaxException extends it, so malformed JSON
    // gives null and any other exception reaches the caller.
    return try {
        gson.fromJson(options, type)
    } catch (e: JsonParseException) {
        // The failure is logged before the null is returned.
        Timber.e(e)
        null
    }
}
