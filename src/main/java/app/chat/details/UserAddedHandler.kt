package app.chat.details

import app.chat.model.UserStatusUIModel

class UserAddedHandler(private val presenter: ChatDetailsViewModel2) : (UserStatusUIModel?) -> Unit {
    /**
     * postValue is allowed off the main thread, and null is posted as-is.
     */
    override fun invoke(statusUIModel: UserStatusUIModel?) {
        presenter.statusLiveData.postValue(statusUIModel)
    }
}
