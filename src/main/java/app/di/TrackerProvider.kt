package app.di

import app.data.local.ServerApi
import app.chat.contacts2.MessageRepoHolder
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a MessageRepoHolder from an instance resolved in the scope.
class TrackerProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * A null or non-ServerApi lookup result throws here at the cast.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = MessageRepoHolder(injector.f.a.a(g("", ServerApi::class, null, b.b)) as ServerApi)
}
