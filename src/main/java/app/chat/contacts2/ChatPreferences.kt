/*
 * Stores the current chat and user ids under two preference keys, passing nulls to put unchanged.
 */
package app.chat.contacts2

import com.evterex.preferences.put
import app.prefs.CurrentIdsStore

class ChatPreferences(
    private val chatDataProvider: CurrentIdsStore
){

    fun saveCurrentChat(chatId: String?, userId: String?) {
        chatDataProvider.prefs.put("curr_chat_id", chatId)
        chatDataProvider.prefs.put("curr_user_id", userId)
    }

}
