/*
 * Holds a single text string that Gson maps to the message key.
 */
package app.message.options

import com.google.gson.annotations.SerializedName

data class TextMessageOptions(@SerializedName("message") val message: String) : MessageOptions
