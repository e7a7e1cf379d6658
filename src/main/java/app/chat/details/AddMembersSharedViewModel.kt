package app.chat.details

import android.app.Application
import app.chat.model.UserUIModel
import app.domain.entity.Avatar
import app.ui.base.BaseViewModel

/**
 * Activity-scoped through sharedViewModel, so the saved selection outlives AddMembersFragment and
 * is read back when its view is created again.
 */
class AddMembersSharedViewModel(application: Application) : BaseViewModel(application) {

    var chatId: String? = null

    var chat: Avatar? = null

    val allContacts = mutableListOf<UserUIModel>()

    val selectedMembers = mutableListOf<UserUIModel>()

    var searchQuery: String = ""

    /** The group admin's id, which ChatDetailsObserver stores in chatId. */
    val adminId: String?
        get() = chatId

    /** Replaces the saved selection with members. */
    fun saveMembers(members: List<UserUIModel>) {
        val copy = members.toList()
        selectedMembers.clear()
        selectedMembers.addAll(copy)
    }
    var lastSearchQuery: String = ""
}
