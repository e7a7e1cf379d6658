package app.chat.sync

/** The message+keys pair the upload steps pass along; one type, [MessageWithKeysDto]. */
typealias MessageWithKeys = MessageWithKeysDto
