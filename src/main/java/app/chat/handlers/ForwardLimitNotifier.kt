/*
 * Shows the forward-limit notice as a snackbar on the chat fragment whenever it is invoked.
 */
package app.chat.handlers

import com.evterex.presentation.main.chat.ChatFragment
import com.evterex.R

class ForwardLimitNotifier(private val fragment: ChatFragment) : () -> Unit {

  override operator fun invoke() {
    fragment.showSnackbar(R.string.screen_chat_forward_limit_notification)
  }

}
