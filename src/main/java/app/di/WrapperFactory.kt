package app.di

import app.messaging.sync.MessageRepositoryHolder
import app.data.local.PreferenceStore

class WrapperFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, MessageRepositoryHolder> {
    override fun invoke(it: f0.a.a.e.a_2): MessageRepositoryHolder {
        // MessageRepositoryHolder takes only a PreferenceStore from this scope.
        return MessageRepositoryHolder((scope.f.a.a(f0.a.a.a.g("", PreferenceStore::class, null, f0.a.a.e.b)) as PreferenceStore))
    }
}
