package app.ui.main

import com.evterex.R
import com.evterex.presentation.main.MainActivity
import com.evterex.presentation.view.bottombar.BottomBar
import androidx.lifecycle.Observer

class BottomBarObserver(private val activity: MainActivity) : Observer<Boolean> {

    override fun onChanged(visible: Boolean) {
        // Only the chats tab (index 1) gets the unread badge. The bar is looked up again on every change.
        if (visible) {
            activity.findViewById<BottomBar>(R.id.bottomBar).getTab(1).showBadge()
        } else {
            activity.findViewById<BottomBar>(R.id.bottomBar).getTab(1).hideBadge()
        }
    }
}
