/*
 * Holds one ScreenLifecycle, exposed read-only as the connector property.
 */
package app.connector

import app.ui.lifecycle.ScreenLifecycle

class ConnectorHolder(
    val connector: ScreenLifecycle
) {
}
