/*
 * Writes whether the connectivity state is CONNECTED into isEditingLiveData, then logs that value
 * at error level.
 */
package app.chat.handlers

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import android.net.NetworkInfo

class WifiStateLogger(private val viewModel: ChatViewModel) : (Connectivity) -> Unit {
    override fun invoke(t: Connectivity) {
        viewModel.isEditingLiveData.setValue(t.state() == NetworkInfo.State.CONNECTED)
        // The log reads back the value that was just set.
        timber.log.Timber.e("--->> is wifi connected = ${viewModel.isEditingLiveData.getValue()}")
    }
}
