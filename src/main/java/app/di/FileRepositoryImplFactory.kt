package app.di

import app.chat.data.repository.ChatDao
import app.chat.repository.FileRepositoryImpl

// Builds a FileRepositoryImpl from an instance resolved in the scope.
class FileRepositoryImplFactory(val injector: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    /**
     * The result is returned as Any, so callers must cast it back to FileRepositoryImpl.
     */
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): Any = FileRepositoryImpl(injector.get<ChatDao>())
}
