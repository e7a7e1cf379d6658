package app.settings

import app.repo.remote.RemoteRepository

/**
 * Holds a RemoteRepository, exposed read-only as the repository property.
 */
class SettingsStore(val repository: RemoteRepository)
