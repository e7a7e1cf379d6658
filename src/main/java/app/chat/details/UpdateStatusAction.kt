package app.chat.details

import app.chat.model.UserStatusUIModel

class UpdateStatusAction(private val presenter: GroupChatDetailsViewModel) : (UserStatusUIModel?) -> Unit {
    /**
     * Runs on the main thread (the status stream is observed there). Each status is set at once: posted values
     * coalesce, so of several members' statuses arriving together only the last would reach the rows. Null is set as-is.
     */
    override fun invoke(statusUIModel: UserStatusUIModel?) {
        presenter.statusLiveData.value = statusUIModel
    }
}
