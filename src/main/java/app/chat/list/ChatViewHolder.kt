/*
 * Holds a chat row view together with the avatar loader and the click and long-click callbacks,
 * each taking an Int.
 */
package app.chat.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.session.AvatarLoader
import kotlinx.android.extensions.LayoutContainer

internal class ChatViewHolder(
    override val containerView: View,
    val imageManager: AvatarLoader,
    val clickListener: (Int) -> Unit,
    val longClickListener: (Int) -> Unit,

    ) : RecyclerView.ViewHolder(containerView), LayoutContainer
