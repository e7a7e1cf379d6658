package app.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import z2.a.a.h.a.b

/**
 * Screen whose fragment is created by [provider]; it has no activity intent.
 * */
open class FragmentFactoryHolder(val provider: (Unit) -> Fragment) : b() {
    /**
     * Final, so subclasses always get their fragment from provider, which is invoked with Unit.
     */
    final override fun a(): Fragment = provider(Unit)
    override fun a(context: Context): Intent? = null
}
