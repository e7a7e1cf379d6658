/*
 * Lists three chat kinds as plain enum constants, with nothing attached.
 */
package app.chat.model

enum class ChatType {
    CHAT, USER, SUB
}
