/*
 * Creates a KeysRepository backed by the SearchRepository resolved from the scope; nothing from
 * the call's parameters is used.
 */
package app.di

import app.chat.keys.KeysRepository
import app.repo.search.SearchRepository

class KeysRepositoryFactory(@JvmField val scope: org.koin.core.scope.Scope) : Function1<org.koin.core.parameter.ParametersHolder, KeysRepository> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): KeysRepository {
        return KeysRepository(scope.get<SearchRepository>())
    }
}
