package app.chat.router

import android.content.SharedPreferences

/**
 * The server time of the newest event this client has received, live or in a sync page. On each
 * connection client_sync asks for the events after it, so nothing between two connections is
 * missed. Kept in the preferences, so it outlives the process; sign-out clears it with them.
 */
class LastSyncStore(private val prefs: SharedPreferences) {

    /** 0 before the first event: the first sync then hands out everything the server keeps. */
    val lastSync: Long
        get() = prefs.getLong(LAST_SYNC_PREFS_KEY, 0L)

    /** Records an event's time; an older one leaves the newer time in place. */
    @Synchronized
    fun record(timestamp: Long) {
        if (timestamp > lastSync) {
            prefs.edit().putLong(LAST_SYNC_PREFS_KEY, timestamp).apply()
        }
    }

    companion object {
        const val LAST_SYNC_PREFS_KEY = "LAST_SYNC_TIMESTAMP_PREFS_KEY"
    }
}
