/*
 * Tracks in memory whether contact sync has finished and publishes that through a BehaviorSubject,
 * so a new subscriber gets the latest value at once.
 */
package app.account.session

import android.content.Context
import android.content.SharedPreferences
import app.messaging.sync.SyncWorkTag
import io.reactivex.subjects.BehaviorSubject

class ContactsSyncState(
    context: Context,
    private val sharedPrefs: SharedPreferences
) {

    private var syncCompleted = false
    val loadedSubject: BehaviorSubject<Boolean> = run {
        val initialValue = sharedPrefs.getBoolean("IS_CONTACT_LOADED_PREFS_KEY", false)
                && syncCompleted

        BehaviorSubject.createDefault(initialValue)
    }

    fun markSynced() {
        syncCompleted = true
        publishState()
        // A finished sync also resets the shared SyncWorkTag retry count and sync times to zero.
        SyncWorkTag.maxRetries = 0
        SyncWorkTag.lastSyncTime = 0L
        SyncWorkTag.nextSyncTime = 0L
    }

    fun publishState() {
        loadedSubject.onNext(syncCompleted)
    }

    fun markUnsynced() {
        syncCompleted = false
        publishState()
    }
}
