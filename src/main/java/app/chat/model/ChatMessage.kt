/*
 * Models one chat message for display and also builds synthetic service messages that label a day
 * in the conversation. Times are kept in nanoseconds, and isExpired and createFromTime both divide
 * by 1,000,000 to get milliseconds. createFromTime turns a timestamp into a localized day label
 * and wraps it in a ChatMessage of the service type.
 */
package app.chat.model

import app.message.options.MessageOptions
import app.message.options.TextMessageOptions
import app.message.state.ContentOpenedState.UNOPENENED
import app.message.types.MESSAGE_SERVICE_TYPE
import android.content.res.Resources
import com.evterex.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.util.currentTimestamp

/**
 * As a data class, its equals and hashCode cover every constructor property, including mutable
 * ones such as progress and playbackPosition, so changing those changes equality and hash.
 */
data class ChatMessage(
        @JvmField
        val messageId: String,
        @JvmField
        val authorId: String,
        var authorDisplayName: String,
        var originalMessageAuthorDisplayName: String = "",
        @JvmField
        val chatId: String,
        val serviceText: String?,
        @JvmField
        var time: Long,
        @JvmField
        val type: Int,
        @JvmField
        val isOwnMessage: Boolean,
        @JvmField
        val isForwarded: Boolean,
        val isEdited: Boolean,
        val isDeleted: Boolean,
        @JvmField
        val status: Int,
        @JvmField
        val options: MessageOptions?,
        var progress: Int? = null,
        var playbackPosition: Int = 0,
        var contentOpenedState: Int = UNOPENENED.type
) {

    /**
     * true when the message is older than 2 hours ([time] is in nanoseconds)
     */
    fun isExpired() = ((currentTimestamp() - time) / 1_000_000) > 7_200_000L

    companion object {

        /**
         * Picks exactly one label by checking, in order, today, yesterday, same month, then any
         * other date, comparing calendar fields of the message time with the current time in the
         * default time zone.
         */
        fun createFromTime(nanotime: Long, res: Resources): ChatMessage {
            val serviceText = StringBuilder()

            //build date
            val instance = Calendar.getInstance();
            // Calendar works in milliseconds, so the nanosecond timestamp is divided by 1,000,000
            // first.
            instance.timeInMillis = nanotime / 1_000_000

            val today = Calendar.getInstance();
            // Month names use the device locale only when its language equals the app's language
            // resource; otherwise US English month names are used.
            val locale = if (Locale.getDefault().language == res.getString(R.string.language)) {
                Locale.getDefault()
            } else {
                Locale.US
            }

            if (today[Calendar.YEAR] == (instance[Calendar.YEAR])
                    && today[Calendar.MONTH] == instance[Calendar.MONTH]
                    && today[Calendar.DAY_OF_MONTH] == instance[Calendar.DAY_OF_MONTH]) {
                serviceText.append(res.getString(R.string.date_today))
            } else if (today[Calendar.YEAR] == (instance[Calendar.YEAR])
                    && today[Calendar.MONTH] == instance[Calendar.MONTH]
                    && today[Calendar.DAY_OF_MONTH] - instance[Calendar.DAY_OF_MONTH] == 1) {
                serviceText.append(res.getString(R.string.date_yesterday))
            } else if (today[Calendar.YEAR] == (instance[Calendar.YEAR])
                    && today[Calendar.MONTH] == instance[Calendar.MONTH]) {
                // Same year and month but neither today nor yesterday, so the year is left out of
                // the pattern.
                val monthDate = SimpleDateFormat("MMMM dd", locale)
                serviceText.append(monthDate.format(instance.time))
            } else {
                // A different month or year, so the year follows the month and day.
                val monthDate = SimpleDateFormat("MMMM dd yyyy", locale)
                serviceText.append(monthDate.format(instance.time))
            }

            // messageId is the timestamp as text, so two labels built from the same nanotime share
            // an id.
            return ChatMessage(
                    messageId = nanotime.toString(),
                    authorId = "authorId",
                    authorDisplayName = "authorDisplayName",
                    chatId = "chatId",
                    serviceText = serviceText.toString(),
                    time = nanotime,
                    type = MESSAGE_SERVICE_TYPE,
                    isOwnMessage = true,
                    isForwarded = false,
                    isEdited = false,
                    isDeleted = false,
                    status = -1,
                    options = TextMessageOptions("TextMessageOptions")
            )
        }

    }

}
