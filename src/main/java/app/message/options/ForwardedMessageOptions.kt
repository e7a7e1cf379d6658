/*
 * Wraps a forwarded message together with its sequence id and its position within that sequence.
 */
package app.message.options

import app.chat.payload.MessageSendPayload
import com.google.gson.annotations.SerializedName

/**
 * indexInSequence is written to JSON as "number_in_sequence".
 */
data class ForwardedMessageOptions(
    @SerializedName("message") val message: MessageSendPayload,
    @SerializedName("sequence_id") val sequenceId: String,
    @SerializedName("number_in_sequence") val indexInSequence: Int
) : MessageOptions
