/*
 * Activity-scoped state for the photo screen: a router and a single-event holder for a photo File.
 */
package app.chat.blur

import android.app.Application
import app.ui.base.BaseViewModel
import app.ui.util.SingleLiveEvent
import ru.terrakok.cicerone.Router
import java.io.File

class SharedPhotoSharedViewModel(
    application: Application,
    @JvmField val router: Router
) : BaseViewModel(application) {
    @JvmField val photoFile = SingleLiveEvent<File>()
}
