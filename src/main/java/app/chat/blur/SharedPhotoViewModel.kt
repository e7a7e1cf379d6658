/*
 * Fragment-scoped view model that gives SharedPhotoFragment its router and its file download use
 * case.
 */
package app.chat.blur

import android.app.Application
import app.chat.contacts2.FileDownloadUseCase
import app.ui.base.BaseViewModel
import ru.terrakok.cicerone.Router

class SharedPhotoViewModel(
    application: Application,
    val router: Router,
    val downloadFileUseCase: FileDownloadUseCase
) : BaseViewModel(application)
