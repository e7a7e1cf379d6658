package app.core.data.local.chat

import android.content.SharedPreferences
import app.data.local.PreferenceStore
import app.data.model.ChatUnreadDbEntity
import com.evterex.data.db.AppDatabase
import com.google.gson.Gson

/**
 * The unread store: each chat's unread row in the database, and counters kept in the preferences
 * under their own keys.
 */
class UnreadRepository(
    private val db: AppDatabase,
    private val prefs: SharedPreferences,
    private val gson: Gson
) : PreferenceStore {

    /**
     * 0 while nothing is stored under the key.
     */
    override fun getIntValue(query: String): Int = prefs.getInt(query, 0)

    override fun putIntValue(key: String, count: Int) {
        prefs.edit().putInt(key, count).apply()
    }

    /**
     * Replaces the chat's unread row. Runs on the calling thread.
     */
    override fun saveItem(items: ChatUnreadDbEntity) {
        db.chatUnreadDao().insertUnread(items)
    }
}
