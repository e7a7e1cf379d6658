/*
 * Gson maps notification JSON onto this class, and @SerializedName binds snake_case keys such as
 * chat_id to the matching fields.
 */
package app.domain.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-arg constructor and absent keys keep those
 * defaults.
 */
data class NotificationPayload(

    @SerializedName("chat_id")
    var chatId: String? = null,

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("sender_id")
    var senderId: String? = null,

    @SerializedName("is_group_chat")
    var isGroupChat: Boolean = false

)
