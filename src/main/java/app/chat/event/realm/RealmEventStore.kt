package app.chat.event.realm

import app.data.model.EventEntity
import app.repo.draft.DraftRepository
import io.realm.RealmQuery
import io.realm.internal.Table
import s2.c.h0.g
import s2.c.h0.n
import s2.c.p
import s2.c.w

/**
 * Each method opens its own instance with use, which closes it when the block ends, even on an
 * exception.
 */
class RealmEventStore : DraftRepository {

    override fun saveDraft(payload: EventEntity) {
        p.g()
            .use { realm ->
                realm.a(SaveEventTransaction(payload))
            }
    }

    override fun deleteDraft(eventId: String) {
        p.g()
            .use { realm ->
                realm.a(DeleteEventTransaction(eventId))
            }
    }

    override fun getDraft(eventId: String): EventEntity? {
        return p.g()
            .use { realm ->
                realm.a()
                val query = RealmQuery(realm, EventEntity::class.java)
                query.a("eventId", eventId)
                val managedEvent = query.a()

                realm.a(managedEvent)
            }
    }

    /**
     * The transaction check runs before the null check, so a call outside a transaction fails with
     * IllegalStateException whatever the payload.
     */
    private class SaveEventTransaction(private val payload: EventEntity?) : p.a_2 {

        override fun a(realm: p) {
            if (!realm.d()) {
                throw IllegalStateException("Changing Realm data can only be done from inside a transaction.")
            }
            if (payload == null) {
                throw java.lang.IllegalArgumentException("Null object cannot be inserted into Realm.")
            }

            // inserts the payload through the realm's schema mediator
            realm.b_3.j.a(realm, payload, HashMap<w, Long>())
        }
    }

    private class DeleteEventTransaction(private val eventId: String) : p.a_2 {

        override fun a(realm: p) {
            realm.a()
            val query = RealmQuery(realm, EventEntity::class.java)
            query.a("eventId", eventId)
            val toDelete = query.a()
            // No matching event means nothing is removed and no error is raised.
            if (toDelete != null) {
                // Only an n with both its row and its realm set is removed; anything else throws
                // before the table is touched.
                if (toDelete !is n) {
                    throw IllegalArgumentException("Object not managed by Realm, so it cannot be removed.")
                }
                val proxy: n = toDelete
                if (proxy.c().b == null) {
                    throw IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()")
                }
                if (proxy.c().c == null) {
                    throw IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()")
                }
                proxy.c().c.a()
                // removes the object's row from its table and marks the object as invalid
                val row = proxy.c().b
                val table: Table = row.g()
                val rowIndex = row.f()
                table.a()
                table.nativeMoveLastOver(table.a_5, rowIndex)
                proxy.c().b = g.INSTANCE
            }
        }
    }
}
