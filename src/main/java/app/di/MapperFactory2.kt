package app.di

import app.chat.contacts2.MessageDependencies
import app.data.local.ServerApi
import com.google.gson.Gson

class MapperFactory2(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, MessageDependencies> {
    override fun invoke(it: f0.a.a.e.a_2): MessageDependencies {
        // Takes only ServerApi and Gson, two of the entries ChatMessageDeps also takes.
        return MessageDependencies(
            scope.f.a.a(f0.a.a.a.g("", ServerApi::class, null, f0.a.a.e.b)) as ServerApi,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b)) as Gson
        )
    }
}
