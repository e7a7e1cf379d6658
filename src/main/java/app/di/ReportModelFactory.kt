package app.di

import app.sync.work.WorkManagerHolder
import app.data.local.LocalStorage
import app.chat.contacts2.FileDownloadUseCase

/**
 * Resolves its dependencies from [scope] and builds a [FileDownloadUseCase].
 */
class ReportModelFactory(val scope: f0.a.d.a.a_2) : (f0.a.a.e.a_2) -> Any {
    override fun invoke(parameters: f0.a.a.e.a_2): Any {
        // Both lookups must succeed before FileDownloadUseCase exists. The LocalStorage key is the
        // same one the UserSyncUseCase factory uses.
        val storage = scope.f.a.a(f0.a.a.a.g(
            "",
            LocalStorage::class,
            null,
            f0.a.a.e.b.b
        )) as LocalStorage
        val workManagerHolder = scope.f.a.a(f0.a.a.a.g(
            "",
            WorkManagerHolder::class,
            null,
            f0.a.a.e.b.b
        )) as WorkManagerHolder
        return FileDownloadUseCase(
            storage = storage,
            workManagerHolder = workManagerHolder
        )
    }
}
