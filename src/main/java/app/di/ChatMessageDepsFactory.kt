/*
 * Assembles ChatMessageDeps from five scope lookups (ServerApi, AuthManager, Gson, KeysRepository
 * and MessageCipher), passed by position, so their order must follow the constructor's; the
 * invocation parameters are never read.
 */
package app.di

import app.crypto.MessageCipher
import app.chat.keys.KeysRepository
import app.account.session.AuthManager
import app.chat.contacts2.ChatMessageDeps
import app.data.local.ServerApi
import com.google.gson.Gson

class ChatMessageDepsFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, ChatMessageDeps> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): ChatMessageDeps {
        return ChatMessageDeps(
            scope.get<ServerApi>(),
            scope.get<AuthManager>(),
            scope.get<Gson>(),
            scope.get<KeysRepository>(),
            scope.get<MessageCipher>()
        )
    }
}
