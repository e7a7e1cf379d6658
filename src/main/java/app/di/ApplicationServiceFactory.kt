package app.di

import android.app.Application
import app.chat.contacts.messages.MessagesHolder
import app.chat.search.SearchMessagesViewModel
import com.google.gson.Gson

class ApplicationServiceFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, SearchMessagesViewModel> {
    override fun invoke(it: f0.a.a.e.a_2): SearchMessagesViewModel {
        // Arguments follow SearchMessagesViewModel's constructor order; each cast must match the
        // type named by its class key.
        return SearchMessagesViewModel(
            scope.f.a.a(f0.a.a.a.g("", Application::class, null, f0.a.a.e.b)) as Application,
            scope.f.a.a(f0.a.a.a.g("", MessagesHolder::class, null, f0.a.a.e.b)) as MessagesHolder,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b)) as Gson
        )
    }
}
