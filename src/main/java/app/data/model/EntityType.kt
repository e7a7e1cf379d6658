package app.data.model

/**
 * A message's delivery state: [code] is what the messages table keeps in its status column. It
 * only moves forward: pending (saved, not yet confirmed by the server), sent (the server confirmed
 * it), delivered (the other side has it), read (the other side opened the chat after it).
 */
sealed class EntityType(@JvmField val code: Int) {

    /** The same code, under the name the voice holder reads. */
    val value: Int get() = code

    /** The states under the names the repositories and the chat list use. */
    object Default {
        object PendingStatus {
            const val PENDING = 0
        }
    }

    object Media {
        val DeliveredStatus: EntityType get() = app.data.model.DeliveredStatus
    }
}

object PendingStatus : EntityType(0)
object SentStatus : EntityType(1)
object DeliveredStatus : EntityType(2)
object ReadStatus : EntityType(3)
