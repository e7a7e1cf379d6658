package app.core.di

import app.chat.keys.KeysRepository
import app.messaging.sync.FirstMessageHandler
import app.messaging.sync.MessageSenderDeps
import app.account.session.AuthManager
import app.data.local.LocalStorage

// Builds the message sender dependencies, resolving each one from the module's container.
class MessageSenderDepsFactory(@JvmField val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> MessageSenderDeps {
    /**
     * The parameter named db receives LocalStorage, not a database class. Lookups run in the order
     * written, and any null or mismatched result makes its cast throw.
     */
    override fun invoke(p: f0.a.a.e.a_2): MessageSenderDeps =
        MessageSenderDeps(
            db = scope.f.a.a(f0.a.a.a.g("", LocalStorage::class, null, f0.a.a.e.b.b)) as LocalStorage,
            keys = scope.f.a.a(f0.a.a.a.g("", KeysRepository::class, null, f0.a.a.e.b.b)) as KeysRepository,
            authManager = scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b.b)) as AuthManager,
            firstMessageHandler = scope.f.a.a(
                f0.a.a.a.g("", FirstMessageHandler::class, null, f0.a.a.e.b.b)
            ) as FirstMessageHandler
        )
}
