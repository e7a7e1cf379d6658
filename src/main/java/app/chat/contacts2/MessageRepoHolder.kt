/*
 * Holds the server API; @JvmField exposes it as a bare field.
 */
package app.chat.contacts2

import app.data.local.ServerApi

class MessageRepoHolder(
    @JvmField
    val messageRepo: ServerApi
)
