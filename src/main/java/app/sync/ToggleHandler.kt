package app.sync

import app.api.user.response.UpdateResponse
import com.evterex.App

class ToggleHandler(
    private val app: App,
    private val onFailure: () -> Unit
) : (UpdateResponse) -> Unit {
    override fun invoke(it: UpdateResponse) {
        // The registered flag follows the result of applyUpdate, and onFailure runs only after it
        // is set false.
        if (app.applyUpdate(it)) {
            app.session.registered.b(true)
        } else {
            it.also { _ ->
                app.session.registered.b(false)
                onFailure()
            }
        }
    }
}
