/*
 * Stores, deletes and looks up EventEntity rows in the default Realm, opening a fresh instance for
 * each call and closing it through use. Writes run inside executeTransaction through the two
 * private Transaction classes. Reads match on the eventId field and hand back a detached copy
 * rather than a managed object.
 */
package app.chat.event.realm

import app.data.model.EventEntity
import app.repo.draft.DraftRepository
import io.realm.Realm

class RealmEventStore : DraftRepository {

    /**
     * executeTransaction blocks until commit; if execute throws, the transaction is cancelled and
     * the exception reaches the caller.
     */
    override fun saveEvent(payload: EventEntity) {
        Realm.getDefaultInstance()
            .use { realm ->
                realm.executeTransaction(SaveEventTransaction(payload))
            }
    }

    override fun deleteEvent(eventId: String) {
        Realm.getDefaultInstance()
            .use { realm ->
                realm.executeTransaction(DeleteEventTransaction(eventId))
            }
    }

    /**
     * Returns null when no row has that eventId; if several match, only the first found is copied.
     */
    override fun getEvent(eventId: String): EventEntity? {
        return Realm.getDefaultInstance()
            .use { realm ->
                val managedEvent = realm.where(EventEntity::class.java)
                    .equalTo("eventId", eventId)
                    .findFirst()

                // A detached copy, still readable once the instance is closed.
                managedEvent?.let { realm.copyFromRealm(it) }
            }
    }

    private class SaveEventTransaction(private val payload: EventEntity?) : Realm.Transaction {

        override fun execute(realm: Realm) {
            // executeTransaction opens the transaction before calling execute, so this guard only
            // trips when execute is invoked some other way.
            if (!realm.isInTransaction) {
                throw IllegalStateException("Changing Realm data can only be done from inside a transaction.")
            }
            if (payload == null) {
                throw java.lang.IllegalArgumentException("Null object cannot be inserted into Realm.")
            }

            // insert creates no managed object; if EventEntity declares a primary key, inserting
            // an existing key throws instead of overwriting.
            realm.insert(payload)
        }
    }

    private class DeleteEventTransaction(private val eventId: String) : Realm.Transaction {

        override fun execute(realm: Realm) {
            val toDelete = realm.where(EventEntity::class.java)
                .equalTo("eventId", eventId)
                .findFirst()
            // No matching event means nothing is removed and no error is raised; an object not read
            // from this Realm throws before anything is touched.
            toDelete?.deleteFromRealm()
        }
    }
}
