/*
 * Maps each connectivity event to an update check: it resolves UpdateStateHolder through Koin on
 * the App, calls updateApi.checkUpdate() and returns that call with applySchedulers applied, typed
 * as Any.
 */
package app.sync

import com.evterex.App
import io.reactivex.functions.Function
import app.util.rx.applySchedulers
import app.domain.state.UpdateStateHolder
import org.koin.android.ext.android.get

class AppConfigMapper(
    private val app: App
) : Function<com.github.pwittchen.reactivenetwork.library.rx2.Connectivity, Any> {
    /**
     * The caller gets the update-check stream back as its result.
     */
    override fun apply(it: com.github.pwittchen.reactivenetwork.library.rx2.Connectivity): Any =
        app.get<UpdateStateHolder>().updateApi.checkUpdate().applySchedulers()
}
