/*
 * Handles popup menu choices on the chat screen: the delete and search items call straight into
 * the fragment, while the mute item flips the view model's current mute state and sends it through
 * the chat-settings use case. The three handled ids return true to report the click as consumed;
 * any other id returns false.
 */
package app.chat.handlers

import android.view.MenuItem
import android.widget.PopupMenu
import com.evterex.R
import com.evterex.presentation.main.chat.ChatFragment
import app.chat.model.toParticipantDomainEntity as toParticipantDomainEntityFromUi
import app.chat.model.toParticipantUiModel as toParticipantUiModelFromUser
import io.reactivex.rxkotlin.subscribeBy
import app.util.rx.applySchedulers
import io.reactivex.rxkotlin.addTo

class ChatMenuItemClickListener(private val fragment: ChatFragment) : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.menuBtnDeleteChat -> fragment.showDeleteAccountDialog()
                R.id.menuBtnSearch -> fragment.openSearch()
                R.id.menuBtnMuteChat -> {
                    val chatViewModel = fragment.viewModel

                    // A mute state that is not loaded yet (null) counts as unmuted, so a first tap
                    // asks for muted.
                    val isCurrentlyMuted = chatViewModel.isMuted.value ?: false
                    val newMuteState = !isCurrentlyMuted

                    // Null at least when the view model has no chat, and null picks the
                    // participant list below.
                    val userParticipant = chatViewModel.chat?.toParticipantUiModelFromUser()

                    // A single-user chat uses that user; otherwise all loaded participants
                    val participantsList = if (userParticipant != null) {
                        listOf(userParticipant)
                    } else {
                        chatViewModel.participantsLiveData.value ?: emptyList()
                    }

                    // The request gets the chat id, the participants mapped to domain entities, a
                    // fixed true and the new state; ignoreElement drops any result, only errors
                    // are logged, and the subscription joins the view model's disposables.
                    chatViewModel.setChatSettingsUseCase.getChatById(
                        chatViewModel.chatId,
                        participantsList.map { it.toParticipantDomainEntityFromUi() },
                        true,
                        newMuteState
                    )
                        .applySchedulers()
                        .ignoreElement()
                        .subscribeBy(onError = ChatMuteErrorLogger)
                        .addTo(chatViewModel.disposables)
                }
                else -> return false
            }
            // Reached only for the delete, search and mute ids.
            return true
        }

    }
