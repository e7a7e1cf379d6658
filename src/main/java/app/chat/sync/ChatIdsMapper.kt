/*
 * Rx Function that maps a list of ids to whatever the pending event repository's findByIds
 * returns, typed as Any.
 */
package app.chat.sync

import app.messaging.sync.PendingEventStore
import io.reactivex.functions.Function

class ChatIdsMapper(val repository: PendingEventStore) : Function<List<String>, Any> {

    override fun apply(ids: List<String>): Any {
        return repository.pendingEventRepository.findByIds(ids)
    }
}
