/*
 * Wraps a list of messages with a hasMore flag.
 */
package app.domain.entity

class MessageBatch(
    val messages: List<MessageDTO>,
    val hasMore: Boolean
)
