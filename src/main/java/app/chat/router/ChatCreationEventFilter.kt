package app.chat.router

import app.domain.entity.ChatEventDomainEntity
import io.reactivex.functions.Function

class ChatCreationEventFilter(
    private val syncManager: EventSyncManager
) : Function<List<ChatEventDomainEntity>, List<ChatEventDomainEntity>> {

    override fun apply(t: List<ChatEventDomainEntity>): List<ChatEventDomainEntity> {
        val creationEvents = t.filter { it.type == EventType.ChatCreation.wireName }
        // Creation events match their own objectId, so the filter drops them and the append adds
        // each back once.
        val creationEventsIdsList = creationEvents.map { it.objectId }

        // Events belonging to chats created in this batch are dropped; the creation events go last
        return t
            .filter { !creationEventsIdsList.contains(it.parentId) && !creationEventsIdsList.contains(it.objectId) } + creationEvents
    }
}
