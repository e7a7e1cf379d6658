package app.data.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * One stored sync page: the raw JSON the server sent, kept until SyncWorker has applied it. Realm
 * needs the class open and every property defaulted.
 */
open class EventEntity(
    @PrimaryKey var eventId: String = "",
    var payload: String? = null
) : RealmObject()
