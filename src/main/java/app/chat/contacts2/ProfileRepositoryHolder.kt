/*
 * Holds the local store as a read-only property.
 */
package app.chat.contacts2

import app.data.local.LocalStorage

class ProfileRepositoryHolder(
    val repository: LocalStorage
)
