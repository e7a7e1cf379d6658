package app.di

import app.chat.router.StringCallback
import app.chat.router.WebSocketService
import app.chat.api.ChatApiImpl
import app.chat.upload.ChatMediaApi
import app.user.api.UserApi
import com.google.gson.Gson

class WebSocketFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {

    override fun invoke(p1: f0.a.a.e.a_2) : Any {
        // The web socket service is registered under its own type and used here through its callback interface.
        val webSocketService = scope.f.a.a(f0.a.a.a.g("", WebSocketService::class, null, f0.a.a.e.b.b)) as StringCallback
        val gson = scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b.b)) as Gson
        val mediaApi = scope.f.a.a(f0.a.a.a.g("", ChatMediaApi::class, null, f0.a.a.e.b.b)) as ChatMediaApi
        val userApi = scope.f.a.a(f0.a.a.a.g("", UserApi::class, null, f0.a.a.e.b.b)) as UserApi
        // ChatApiImpl sees the service only through StringCallback; the lookup cast throws
        // ClassCastException if WebSocketService no longer implements that interface.
        return ChatApiImpl(webSocketService, gson, mediaApi, userApi)
    }
}
