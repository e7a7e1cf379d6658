package app.chat.handlers

import app.chat.creategroup.CreateGroupChatFragment
import app.client.presentation.screens.chat.events.ChatListEvent
import app.client.presentation.screens.chat.group.create.Event

/**
 * The chat list's button events (unnamed.FragmentClickHandler): b(event) carries each out on the list's router.
 */
class ChatListEventSubject(private val viewModel: ChatListViewModel) {

    fun b(event: Any) {
        when (event) {
            is ChatListEvent.Open -> viewModel.onFabClick()
            is Event -> viewModel.router.navigateTo(CreateGroupChatFragment.Screen(event.clearParticipants))
        }
    }
}
