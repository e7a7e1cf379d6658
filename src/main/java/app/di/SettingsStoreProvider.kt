package app.di

import app.chat.data.repository.ChatDao
import app.chat.repository.FileRepositoryImpl
import f0.a.a.a.g
import f0.a.a.e.b

// Builds a FileRepositoryImpl from an instance resolved in the scope.
class SettingsStoreProvider(val injector: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    /**
     * The result is returned as Any, so callers must cast it back to FileRepositoryImpl.
     */
    override fun invoke(it: f0.a.a.e.a_2): Any = FileRepositoryImpl(injector.f.a.a(g("", ChatDao::class, null, b.b)) as ChatDao)
}
