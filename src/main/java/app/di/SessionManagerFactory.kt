package app.di

import app.chat.keys.KeysRepository
import app.repo.search.SearchRepository

class SessionManagerFactory(@JvmField val scope: f0.a.d.a.a_2) : Function1<f0.a.a.e.a_2, KeysRepository> {
    override fun invoke(it: f0.a.a.e.a_2): KeysRepository {
        // This KeysRepository takes only a SearchRepository from the same scope.
        return KeysRepository((scope.f.a.a(f0.a.a.a.g("", SearchRepository::class, null, f0.a.a.e.b)) as SearchRepository))
    }
}
