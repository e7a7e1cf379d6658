/*
 * Constructs an OtherParticipantFinder from the LocalStorage, LocalUserSource and AuthManager
 * resolved in the scope, in constructor order; each invoke yields a fresh instance and leaves its
 * parameters unused.
 */
package app.di

import app.account.session.AuthManager
import app.chat.contacts2.OtherParticipantFinder
import app.data.local.LocalStorage
import app.data.local.LocalUserSource

class OtherParticipantFinderFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, OtherParticipantFinder> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): OtherParticipantFinder {
        return OtherParticipantFinder(
            scope.get<LocalStorage>(),
            scope.get<LocalUserSource>(),
            scope.get<AuthManager>()
        )
    }
}
