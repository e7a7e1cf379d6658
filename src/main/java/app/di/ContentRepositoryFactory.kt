package app.di

import app.crypto.MessageCipher
import app.chat.keys.KeysRepository
import app.account.session.AuthManager
import app.chat.contacts2.ChatMessageDeps
import app.data.local.ServerApi
import com.google.gson.Gson

/**
 * Builds ChatMessageDeps from five scope entries, each keyed by its class.
 */
class ContentRepositoryFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, ChatMessageDeps> {
    override fun invoke(it: f0.a.a.e.a_2): ChatMessageDeps {
        // Arguments follow the constructor order; a cast that does not match the entry throws
        // ClassCastException.
        return ChatMessageDeps(
            scope.f.a.a(f0.a.a.a.g("", ServerApi::class, null, f0.a.a.e.b)) as ServerApi,
            scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b)) as AuthManager,
            scope.f.a.a(f0.a.a.a.g("", Gson::class, null, f0.a.a.e.b)) as Gson,
            scope.f.a.a(f0.a.a.a.g("", KeysRepository::class, null, f0.a.a.e.b)) as KeysRepository,
            scope.f.a.a(f0.a.a.a.g("", MessageCipher::class, null, f0.a.a.e.b)) as MessageCipher
        )
    }
}
