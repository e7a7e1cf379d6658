package com.evterex.data.websocket.enums

import app.chat.router.SyncAction

/** The message types (app.chat.router.SyncAction) under the names the voice recorder sends with. */
object MessageType {
    @JvmField val VOICE: SyncAction = SyncAction.Voice
}
