package app.di

import app.chat.lifecycle.RepositoryHolder
import app.data.remote.RemoteUserSource
import app.sync.work.PreferenceStore

class PipelineFactory(private val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, Any> {
    override fun invoke(parametersHolder: f0.a.a.e.a_2): Any {
        // Arguments go RemoteUserSource, then PreferenceStore. Both are looked up by exact class
        // before RepositoryHolder is built.
        return RepositoryHolder(
            scope.f.a.a(f0.a.a.a.g("", RemoteUserSource::class, null, f0.a.a.e.b.b)) as RemoteUserSource,
            scope.f.a.a(f0.a.a.a.g("", PreferenceStore::class, null, f0.a.a.e.b.b)) as PreferenceStore
        )
    }
}
