/*
 * Turns the names of typing users into a status line posted to the view model's
 * searchQueryLiveData, then restarts the view model's debounce countdown. The text depends on how
 * many users are typing and on whether the current chat is one-to-one.
 */
package app.chat.handlers

import app.sync.presentation.camera.RecordingCountDownTimer
import com.evterex.App
import com.evterex.R

// Builds the typing-status text and restarts the countdown timer.
class TypingIndicatorUpdater(
    private val viewModel: ChatViewModel
) : (List<String>) -> Unit {

    override fun invoke(users: List<String>) {
        val application = viewModel.getApplication<App>()
        val statusLiveData = viewModel.searchQueryLiveData

        val chat = viewModel.chatLiveData.getValue()
        // Cases are checked in order, so an empty list gives "" even in a one-to-one chat. For
        // example, names A and B give "A, B " plus the are-typing string, and three or more names
        // give the several-typing string.
        val typingText = when {
            users.isEmpty() -> ""
            chat?.isOneToOne == true ->
                application.resources.getString(R.string.chat_is_typing)
            users.size == 1 ->
                "${users[0]} " + application.resources.getString(R.string.chat_is_typing)
            users.size == 2 ->
                "${users.joinToString()} " + application.resources.getString(R.string.chat_are_typing)
            users.size > 2 ->
                application.resources.getString(R.string.chat_several_typing)
            else -> ""
        }
        statusLiveData.setValue(typingText)

        with(viewModel.searchDebouncer) {
            // A running timer is cancelled before a new one starts, so each call restarts the full
            // duration, with a tick every tenth of it; for example, 3000 ms ticks every 300 ms.
            if (running) timer?.cancel()
            running = true
            timer = RecordingCountDownTimer(
                this,
                durationMillis,
                durationMillis / 10
            ).start()
        }
    }
}
