/*
 * Observer that shows the auth screen's progress when the value is true. False does nothing, and a
 * non-Boolean value throws.
 */
package auth

import androidx.lifecycle.Observer
import app.ui.ext.showProgress
import com.evterex.presentation.auth.AuthActivity

class ProgressObserver<T>(private val activity: AuthActivity) :
    Observer<T> {
    override fun onChanged(result: T) = if (result as Boolean) activity.showProgress() else Unit
}
