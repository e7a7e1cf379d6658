/*
 * Reads and writes integer values by key, and saves a ChatUnreadDbEntity.
 */
package app.data.local

import app.data.model.ChatUnreadDbEntity

interface PreferenceStore {
    fun getIntValue(query: String): Int
    fun putIntValue(key: String, count: Int)
    fun saveItem(items: ChatUnreadDbEntity)
}
