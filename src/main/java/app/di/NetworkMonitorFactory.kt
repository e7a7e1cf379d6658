/*
 * Returns a new NetworkMonitor on each call, built with no dependencies or parameters.
 */
package app.di

import app.ui.util.NetworkMonitor

object NetworkMonitorFactory : Function1<org.koin.core.parameter.ParametersHolder, NetworkMonitor> {
    override fun invoke(it: org.koin.core.parameter.ParametersHolder): NetworkMonitor {
        return NetworkMonitor()
    }
}
