package app.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Screen whose fragment is created by [provider]; it has no activity intent.
 * */
open class FragmentFactoryHolder(val provider: (Unit) -> Fragment) : SupportAppScreen() {
    /**
     * Final, so subclasses always get their fragment from provider, which is invoked with Unit.
     */
    final override fun getFragment(): Fragment = provider(Unit)
    override fun getActivityIntent(context: Context): Intent? = null
}
