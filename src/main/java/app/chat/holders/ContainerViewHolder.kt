package app.chat.holders

import android.view.View
import app.chat.model.ChatMessage
import kotlinx.android.extensions.LayoutContainer

/**
 * LayoutContainer lets synthetic view lookups on this holder resolve and cache views under
 * containerView.
 */
class ContainerViewHolder(
    override val containerView: View,
    private val itemClickListener: (item: ChatMessage, position: Int) -> Unit,
    private val itemLongClickListener: (item: ChatMessage, position: Int) -> Unit,
    private val token: String
) : LayoutContainer
