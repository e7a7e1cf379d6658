package app.chat.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.chat.contacts.messages.MessagesHolder
import app.chat.model.ChatMessage
import app.ui.base.BaseViewModel
import com.google.gson.Gson

internal class SearchMessagesViewModel(
        application: Application,
        val searchMessagesInChatUseCase: MessagesHolder,
        val gson: Gson
) : BaseViewModel(application) {

    var query: String? = null

    /** The chat searched in; the chat screen sets it when the chat's model arrives. */
    @JvmField
    var chatId: String? = null

    /**
     * Created on first access; each value pairs converted messages with their query.
     */
    val searchResult: MutableLiveData<Pair<List<ChatMessage>, String>> by lazy {
        MutableLiveData<Pair<List<ChatMessage>, String>>()
    }
}
