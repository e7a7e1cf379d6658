/*
 * Handles an update response by checking it with app.verifyVersion and publishing the outcome as
 * true or false on the state of UpdateStateHolder.
 */
package app.sync

import app.api.user.response.UpdateResponse
import com.evterex.App
import app.domain.state.UpdateStateHolder
import org.koin.android.ext.android.get

class ToggleHandler(
    private val app: App,
    private val onFailure: () -> Unit
) : (UpdateResponse) -> Unit {
    override fun invoke(it: UpdateResponse) {
        if (app.verifyVersion(it)) {
            app.get<UpdateStateHolder>().state.onNext(true)
        } else {
            // False is pushed to the state before onFailure runs, so observers already see the
            // failed state when the callback acts.
            it.also { _ ->
                app.get<UpdateStateHolder>().state.onNext(false)
                onFailure()
            }
        }
    }
}
