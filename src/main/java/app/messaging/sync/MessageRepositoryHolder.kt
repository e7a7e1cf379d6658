/*
 * Holds a PreferenceStore and exposes it as repository.
 */
package app.messaging.sync

import app.data.local.PreferenceStore

class MessageRepositoryHolder(
        val repository: PreferenceStore,
)
