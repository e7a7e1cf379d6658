package app.di

import app.chat.upload.ChatMediaApi
import app.network.ApiFactory

// Creates the chat media API through the registered API factory.
class ConfigResolverFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        val factory = scope.f.a.a(f0.a.a.a.g("", ApiFactory::class, null, f0.a.a.e.b.b)) as ApiFactory
        // The factory's create method is given the Java class, not the Kotlin class.
        return factory.create(ChatMediaApi::class.java)
    }
}
