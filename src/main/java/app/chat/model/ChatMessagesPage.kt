package app.chat.model

import android.content.res.Resources
import app.chat.router.SyncAction
import app.message.options.TextMessageOptions
import com.evterex.R
import java.util.Calendar

/**
 * One load of a chat's messages, newest first, and the loader's flag ([MessageBatch.hasMore]) that
 * is set once the chat's oldest message is among them (or the chat is empty).
 */
class ChatMessagesPage(val messages: List<ChatMessage>, val reachedStart: Boolean)

fun List<ChatMessage>.wrap(reachedStart: Boolean): ChatMessagesPage = ChatMessagesPage(this, reachedStart)

/**
 * The rows the message list shows, newest first (the list is laid out bottom-up): each day's
 * messages are followed by that day's date row, so the date sits above them on screen. Once the
 * start of the chat is loaded, the secured-chat notice closes the list, above everything else.
 */
fun ChatMessagesPage.wrapToList(res: Resources): List<ChatMessage> {
    val rows = ArrayList<ChatMessage>(messages.size + 8)
    messages.forEachIndexed { index, message ->
        rows.add(message)
        val older = messages.getOrNull(index + 1)
        if (older == null || !sameDay(message.time, older.time)) {
            rows.add(ChatMessage.createFromTime(message.time, res))
        }
    }
    if (reachedStart) {
        rows.add(securedChatNotice(messages.lastOrNull(), res))
    }
    return rows
}

/** Times are in nanoseconds, as the messages keep them. */
private fun sameDay(firstNanos: Long, secondNanos: Long): Boolean {
    val first = Calendar.getInstance().apply { timeInMillis = firstNanos / 1_000_000 }
    val second = Calendar.getInstance().apply { timeInMillis = secondNanos / 1_000_000 }
    return first[Calendar.YEAR] == second[Calendar.YEAR] &&
        first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]
}

/** Dated just before the oldest message, so it sorts above it; in an empty chat it has time 0. */
private fun securedChatNotice(oldest: ChatMessage?, res: Resources): ChatMessage {
    val time = oldest?.let { it.time - 1 } ?: 0L
    return ChatMessage(
        messageId = "secured_${oldest?.chatId ?: ""}",
        authorId = "",
        authorDisplayName = "",
        chatId = oldest?.chatId ?: "",
        serviceText = res.getString(R.string.chat_secured_notice),
        time = time,
        type = SyncAction.SecuredChat.code,
        isOwnMessage = false,
        isForwarded = false,
        isEdited = false,
        isDeleted = false,
        status = -1,
        options = TextMessageOptions(res.getString(R.string.chat_secured_notice))
    )
}
