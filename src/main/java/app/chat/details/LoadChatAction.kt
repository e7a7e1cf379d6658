package app.chat.details

import io.reactivex.rxkotlin.subscribeBy
import android.os.Handler
import android.os.Looper
import io.reactivex.schedulers.Schedulers

class LoadChatAction(private val fragment: EditGroupChatDetailsFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel2
        val deleteChatUseCase = viewModel.deleteChatUseCase
        // chatId is lateinit, so it must be set before this runs.
        val chatId = viewModel.chatId
        // Deletes the chat for everyone on the IO scheduler. Errors are only logged, and completion navigates
        // back.
        val observable = deleteChatUseCase.deleteChat(chatId, false).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { command -> Handler(Looper.getMainLooper()).post(command) })

        val subscribe = observable.subscribeBy(onError = LogAddUsersError, onComplete = NavigateBackAction(viewModel))
        // Keeping the subscription in the view model's disposables ties it to that view model.
        viewModel.disposables.add(subscribe)
    }
}
