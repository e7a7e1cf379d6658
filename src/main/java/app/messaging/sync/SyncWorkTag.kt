/*
 * Provides the sync work name plus shared counters in the companion object.
 */
package app.messaging.sync

class SyncWorkTag {
    val name = "SYNC_HANDLER"

    companion object {
        var maxRetries: Int = 0
        var lastSyncTime: Long = 0
        var nextSyncTime: Long = 0
    }
}
