package app.chat.contacts2

import app.prefs.CurrentIdsStore
import app.util.prefs.StringBuilderHelper

class ChatPreferences(
    private val chatDataProvider: CurrentIdsStore
){

    fun saveCurrentChat(chatId: String?, userId: String?) {
        // Both ids are written on every call, so the stored chat and user stay paired.
        StringBuilderHelper.putString(chatDataProvider.prefs, "curr_chat_id", chatId)
        StringBuilderHelper.putString(chatDataProvider.prefs, "curr_user_id", userId)
    }

}
