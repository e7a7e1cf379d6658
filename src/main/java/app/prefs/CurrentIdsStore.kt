package app.prefs

import android.content.SharedPreferences

class CurrentIdsStore(val prefs: SharedPreferences) {

    /**
     * The open chat and its user, as App clears them and ChatOpenHandler reads them; each is the
     * same stored value the getters below return.
     */
    var chatId: String?
        get() = getCurrentChatId()
        set(value) = prefs.edit().putString("curr_chat_id", value).apply()

    var userId: String?
        get() = getCurrentUserId()
        set(value) = prefs.edit().putString("curr_user_id", value).apply()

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
