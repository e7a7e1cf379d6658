/*
 * Builds a FileDownloadUseCase for Koin from the LocalStorage and WorkManagerHolder bound in the
 * scope; invoke ignores its parameters.
 */
package app.di

import app.sync.work.WorkManagerHolder
import app.data.local.LocalStorage
import app.chat.contacts2.FileDownloadUseCase

/**
 * Resolves its dependencies from [scope] and builds a [FileDownloadUseCase].
 */
class FileDownloadUseCaseFactory(val scope: org.koin.core.scope.Scope) : (org.koin.core.parameter.ParametersHolder) -> Any {
    override fun invoke(parameters: org.koin.core.parameter.ParametersHolder): Any {
        val storage = scope.get<LocalStorage>()
        val workManagerHolder = scope.get<WorkManagerHolder>()
        // LocalStorage goes in as repository and WorkManagerHolder as downloadFilesManager; the
        // argument names, not the types, pair them.
        return FileDownloadUseCase(
            repository = storage,
            downloadFilesManager = workManagerHolder
        )
    }
}
