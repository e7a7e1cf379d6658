package app.chat.details

/**
 * The group chat details view model; the details helper classes know it under this name.
 */
typealias ChatDetailsViewModel2 = GroupChatDetailsViewModel
