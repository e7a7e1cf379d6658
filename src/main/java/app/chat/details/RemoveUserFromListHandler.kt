/*
 * Removes a user from the members view model's selected members and, if the adapter lists it, from
 * the adapter's items, notifying the adapter of the removed row.
 */
package app.chat.details

import app.chat.model.UserUIModel

class RemoveUserFromListHandler(
    private val fragment: EditGroupChatDetailsFragment
) : (UserUIModel) -> Unit {

    override fun invoke(userUIModel: UserUIModel) {
        fragment.membersViewModel.selectedMembers.remove(userUIModel)
        val adapter = fragment.adapter
        val indexToRemove = adapter.items.indexOf(userUIModel)
        // indexOf gives -1 when the user is not listed, which leaves the adapter untouched.
        if (indexToRemove > -1) {
            adapter.items.removeAt(indexToRemove)
            // adapter positions are shifted by one against the item list
            adapter.notifyItemRemoved(indexToRemove + 1)
        }
    }
}
