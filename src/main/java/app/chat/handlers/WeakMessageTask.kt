/*
 * Serves a permission request tied to one chat message. Granting plays that message's video
 * through the fragment, proceeding asks for ChatPermissions.readPermissions with request code 6,
 * and cancelling does nothing.
 */
package app.chat.handlers

import app.chat.model.ChatMessage
import com.evterex.presentation.main.chat.ChatFragment
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

// Permission request that holds the fragment only weakly
class WeakMessageTask(fragment: ChatFragment,
                      private val message: ChatMessage) : GrantableRequest {

    private val weakTarget = WeakReference<ChatFragment>(fragment)

    override fun grant() {
        // Once the fragment has been garbage-collected, grant and proceed both return without
        // acting.
        val target = weakTarget.get() ?: return
        target.playVideoClick(message)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(ChatPermissions.readPermissions, 6)
    }

    override fun cancel() {}
}
