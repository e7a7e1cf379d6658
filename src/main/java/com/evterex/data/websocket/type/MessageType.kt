package com.evterex.data.websocket.type

import app.chat.router.SyncAction

/** The message types (app.chat.router.SyncAction) under the names the chat view model sends with. */
object MessageType {
    @JvmField val Text: SyncAction = SyncAction.Text
    @JvmField val Photo: SyncAction = SyncAction.Photo
    @JvmField val File: SyncAction = SyncAction.File
}
