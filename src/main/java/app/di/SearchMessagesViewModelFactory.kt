/*
 * Module-internal factory that creates a SearchMessagesViewModel from the scope's Application,
 * MessagesHolder and Gson, in that order; each call produces a new view model and ignores its
 * parameters.
 */
package app.di

import android.app.Application
import app.chat.contacts.messages.MessagesHolder
import app.chat.search.SearchMessagesViewModel
import com.google.gson.Gson

internal class SearchMessagesViewModelFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, SearchMessagesViewModel> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): SearchMessagesViewModel {
        return SearchMessagesViewModel(
            scope.get<Application>(),
            scope.get<MessagesHolder>(),
            scope.get<Gson>()
        )
    }
}
