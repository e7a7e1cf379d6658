/*
 * Lists the event kinds, each paired with the string that identifies it in an event's type field.
 * ChatCreationEventFilter, for example, matches on ChatCreation's wire name.
 */
package app.chat.router

enum class EventType(val wireName: String) {

    AddUserToChat("user_add"),
    ChatCreation("chat_create"),
    ChatDelete("chat_delete"),
    ChatEdit("chat_edit"),
    ChatRead("chat_read"),
    ChatSettings("chat_settings"),
    ClientSync("client_sync"),
    ContactRegistered("contact_registered"),
    MessageSend("message_send"),
    MessageDelivered("message_delivered"),
    MessageEdit("message_edit"),
    MessageDelete("message_delete"),
    RemoveUserFromChat("user_drop"),
    SocketError("error"),
    UpdateProfile("user_profile_updated"),
    UserLeaveChat("user_left"),
    UserSettingsGet("user_settings_get"),
    UserSettingsUpdate("user_settings_put"),
    UserStatuses("user_statuses"),
    UserTyping("typing_signal"),
    MessageContentOpened("message_content_opened"),
    UserProfileDeleted("user_profile_deleted"),
    ChatChangedAdmin("chat_changed_admin"),
    MessageContentViewed("message_content_viewed")
    ;

    /**
     * Built from the wire name with a suffix added: ChatCreation gives "chat_create_notify" and
     * UserTyping gives "typing_signal_notify".
     */
    val notifyName = "${wireName}_notify"

    companion object {

    }
}
