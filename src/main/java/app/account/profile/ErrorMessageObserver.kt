/*
 * Shows each emitted error message in an alert dialog titled Error, with an Ok button whose action
 * does nothing.
 */
package app.account.profile

import androidx.lifecycle.Observer
import app.util.showAlertDialog

internal class ErrorMessageObserver(private val fragment: ProfileFragment) :
    Observer<String> {
    override fun onChanged(errorMessage: String) {
        // The context is null once the fragment is detached, and then the message is dropped
        // without a dialog.
        fragment.context?.showAlertDialog(
            "Error",
            errorMessage,
            false,
            Pair("Ok", UnitFunction()),
            null,
        )
    }
}
