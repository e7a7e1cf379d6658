/*
 * Compares two contact lists for DiffUtil. When either contact has an avatarUrl, matching urls
 * make them the same entry. When neither has one, whole-object equality decides, and that equality
 * is also the content check.
 */
package app.chat.contacts

import androidx.recyclerview.widget.DiffUtil
import app.chat.model.AbsContact

class ContactDiffCallback(private val oldList: List<AbsContact>, private val newList: List<AbsContact>) :
    DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // For example, a null avatarUrl against "x" counts as a different entry, while two nulls
        // fall back to equality.
        return if (oldList[oldItemPosition].avatarUrl != null || newList[newItemPosition].avatarUrl != null) {
            oldList[oldItemPosition].avatarUrl == newList[newItemPosition].avatarUrl
        } else {
            oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
