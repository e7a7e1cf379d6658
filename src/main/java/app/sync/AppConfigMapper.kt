package app.sync

import com.evterex.App
import io.reactivex.functions.Function
import app.util.rx.applySchedulers

class AppConfigMapper(
    private val app: App
) : Function<a.i.b.a.a.a.a, Any> {
    /**
     * The incoming value is ignored; every call starts a fresh session update.
     */
    override fun apply(it: a.i.b.a.a.a.a): Any =
        app.session.api.update().applySchedulers()
}
