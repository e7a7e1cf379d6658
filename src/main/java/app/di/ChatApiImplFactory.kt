package app.di

import app.chat.router.StringCallback
import app.chat.router.WebSocketService
import app.chat.api.ChatApiImpl
import app.chat.upload.ChatMediaApi
import app.user.api.UserApi
import com.google.gson.Gson

class ChatApiImplFactory(private val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, Any> {

    override fun invoke(p1: org.koin.core.parameter.ParametersHolder) : Any {
        // The web socket service is registered under its own type and used here through its callback interface.
        val webSocketService = scope.get<WebSocketService>() as StringCallback
        val gson = scope.get<Gson>()
        val mediaApi = scope.get<ChatMediaApi>()
        val userApi = scope.get<UserApi>()
        // ChatApiImpl sees the service only through StringCallback; the lookup cast throws
        // ClassCastException if WebSocketService no longer implements that interface.
        return ChatApiImpl(webSocketService, gson, mediaApi, userApi)
    }
}
