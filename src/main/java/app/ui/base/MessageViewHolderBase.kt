package app.ui.base

import app.chat.holders.MessageListAdapter

/**
 * The message list's holder base under the name the simpler holders extend: the adapter binds
 * every holder through MessageListAdapter.MessageViewHolder.bind.
 */
typealias MessageViewHolderBase = MessageListAdapter.MessageViewHolder
