package app.data.model

/**
 * Delivery state of a pending event. Stored as the ordinal (JsonConverters), so keep the order.
 */
enum class SendStatus {
    NEW,
    SEND,
    ERROR
}
