/*
 * Tells DiffUtil how two chat lists differ. Items are matched by id, and a matched pair counts as
 * unchanged only when its last-message time and status, name, mute flag, unread count and avatar
 * all agree.
 */
package app.chat.list

import androidx.recyclerview.widget.DiffUtil
import app.chat.model.ChatUIModel

class ChatDiffCallback(val oldList: List<ChatUIModel>, val newList: List<ChatUIModel>) : DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Only these fields are compared. For example, a chat whose unread count goes from 2 to 3
        // is rebound, while a change to any other field is not redrawn.
        return (
          old.lastMsgDTO?.time == new.lastMsgDTO?.time
            && old.lastMsgDTO?.status == new.lastMsgDTO?.status
            && old.name == new.name
            && old.isMuted == new.isMuted
            && old.unreadCount == new.unreadCount
            && old.avatar == new.avatar
          )
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
