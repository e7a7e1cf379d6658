package com.evterex.data.manager

import java.util.Collections

/**
 * Ids of the messages whose attachment is being uploaded right now. The upload workers add an id
 * when an upload starts and remove it when it ends, so the chat can tell an upload in flight.
 */
class UploadTrackingManager {
    val items: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
}
