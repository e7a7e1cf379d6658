/*
 * Holds the header row's view and its new-group and invite callbacks; the adapter attaches the
 * click handlers during binding.
 */
package app.chat.create

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class NewChatHeaderHolder(
    override val containerView: View,
    val newGroupChatClickListener: () -> Unit,
    val inviteFriendsClickListener: () -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer
