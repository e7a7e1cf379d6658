/*
 * Forwards each progress flag from the shared view model to the fragment's showProgress.
 */
package app.account.profile

import androidx.lifecycle.Observer

internal class LastSeenSettingsObserver(private val fragment: ProfileFragment) :
    Observer<Boolean> {
    override fun onChanged(isInProgress: Boolean) {
        fragment.showProgress(isInProgress)
    }
}
