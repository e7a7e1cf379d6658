package app.di

import app.data.local.LocalStorage
import app.chat.contacts2.ChatRepositoryHolder
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Ignores the passed parameters and builds a ChatRepositoryHolder from the registered
 * LocalStorage.
 */
class RemoteDataSourceFactory(private val scope: ModuleDefinition) : Function1<ParameterList, Any> {
    override fun invoke(it: ParameterList): Any {
        // Внедрение зависимости через `get<LocalStorage>()`
        val calm2: LocalStorage = scope.get<LocalStorage>()
        return ChatRepositoryHolder(calm2)
    }
}
