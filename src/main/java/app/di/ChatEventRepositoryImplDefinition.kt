package app.di

import app.chat.events.ChatEventRepositoryImpl
import com.evterex.data.db.AppDatabase

// Builds a ChatEventRepositoryImpl from the database resolved in the scope.
class ChatEventRepositoryImplDefinition(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * This takes the whole AppDatabase rather than a single DAO from the scope.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = ChatEventRepositoryImpl(injector.get<AppDatabase>())
}
