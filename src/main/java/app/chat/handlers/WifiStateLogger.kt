package app.chat.handlers

import a.i.b.a.a.a.a_2
import android.net.NetworkInfo

class WifiStateLogger(private val viewModel: ChatViewModel) : (a_2) -> Unit {
    override fun invoke(t: a_2) {
        // Only the CONNECTED state stores true; every other network state stores false.
        viewModel.isEditingLiveData.b(t.a_5 == NetworkInfo.State.CONNECTED)
        a3.a.a_2.d.b("--->> is wifi connected = ${viewModel.isEditingLiveData.a()}")
    }
}
