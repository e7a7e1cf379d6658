package app.di

import app.account.session.AuthManager
import app.chat.contacts2.OtherParticipantFinder
import app.data.local.LocalStorage
import app.data.local.LocalUserSource

class CacheRepositoryFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, OtherParticipantFinder> {
    /**
     * LocalStorage, LocalUserSource and AuthManager are taken by class and passed in
     * OtherParticipantFinder's constructor order.
     */
    override fun invoke(it: f0.a.a.e.a_2): OtherParticipantFinder {
        return OtherParticipantFinder(
            scope.f.a.a(f0.a.a.a.g("", LocalStorage::class, null, f0.a.a.e.b)) as LocalStorage,
            scope.f.a.a(f0.a.a.a.g("", LocalUserSource::class, null, f0.a.a.e.b)) as LocalUserSource,
            scope.f.a.a(f0.a.a.a.g("", AuthManager::class, null, f0.a.a.e.b)) as AuthManager
        )
    }
}
