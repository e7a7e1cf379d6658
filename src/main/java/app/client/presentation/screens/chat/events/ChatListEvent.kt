package app.client.presentation.screens.chat.events

/** What the chat list's buttons ask its view model for (unnamed.FragmentClickHandler). */
sealed class ChatListEvent {
    /** Open the new-chat screen. */
    class Open : ChatListEvent()
}
