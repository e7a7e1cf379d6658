/*
 * Builds a new MessageRepositoryHolder per call from the held scope's PreferenceStore entry. The
 * parameters holder goes unused.
 */
package app.di

import app.messaging.sync.MessageRepositoryHolder
import app.data.local.PreferenceStore

class MessageRepositoryHolderFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, MessageRepositoryHolder> {
    /**
     * The declared return type is MessageRepositoryHolder, so callers need no cast, unlike the
     * factories that return Any.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): MessageRepositoryHolder {
        // MessageRepositoryHolder takes only a PreferenceStore from this scope.
        return MessageRepositoryHolder(scope.get<PreferenceStore>())
    }
}
