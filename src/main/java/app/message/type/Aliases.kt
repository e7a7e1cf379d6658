package app.message.type

import app.chat.router.SyncAction

// Message types by the names the location and contact senders import.

typealias LocationType = SyncAction.Location

typealias ContactType = SyncAction.Contact
