/*
 * Bundles the local storage, keys repository, auth manager and first-message handler from the
 * scope into one MessageSenderDeps value.
 */
package app.core.di

import app.chat.keys.KeysRepository
import app.messaging.sync.FirstMessageHandler
import app.messaging.sync.MessageSenderDeps
import app.account.session.AuthManager
import app.data.local.LocalStorage

// Builds the message sender dependencies, resolving each one from the module's container.
class MessageSenderDepsFactory(@JvmField val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> MessageSenderDeps {
    /**
     * The db argument is filled with the LocalStorage binding, not a database type, and the
     * parameters holder is never read.
     */
    override fun invoke(p: org.koin.core.parameter.ParametersHolder): MessageSenderDeps =
        MessageSenderDeps(
            db = scope.get<LocalStorage>(),
            keys = scope.get<KeysRepository>(),
            authManager = scope.get<AuthManager>(),
            firstMessageHandler = scope.get<FirstMessageHandler>()
        )
}
