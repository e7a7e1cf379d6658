package app.di

import app.ui.util.NetworkMonitor

object LoaderFactory2 : Function1<f0.a.a.e.a_2, NetworkMonitor> {
    override fun invoke(it: f0.a.a.e.a_2): NetworkMonitor {
        // Needs nothing from scope; each call makes a new NetworkMonitor.
        return NetworkMonitor()
    }
}
