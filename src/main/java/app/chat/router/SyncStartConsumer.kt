/*
 * Intended to run on subscription: it records on the shared manager that sync has started.
 */
package app.chat.router

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SyncStartConsumer(
    private val syncManager: EventSyncManager
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        syncManager.syncStarted = true
    }
}
