package app.client.presentation.screens.chat.group.create

/** Start a new group; with clearParticipants the members picked before are dropped. */
class Event(val clearParticipants: Boolean)
