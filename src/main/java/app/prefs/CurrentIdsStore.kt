package app.prefs

import android.content.SharedPreferences

class CurrentIdsStore(private val prefs: SharedPreferences) {

    /**
     * Both getters return null when the key has never been stored.
     */
    fun getCurrentChatId(): String? {
        return prefs.getString("curr_chat_id", null)
    }

    fun getCurrentUserId(): String? {
        return prefs.getString("curr_user_id", null)
    }
}
