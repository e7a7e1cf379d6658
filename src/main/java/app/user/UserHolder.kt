package app.user

import app.repo.remote.RemoteRepository

/**
 * Holds a RemoteRepository, exposed read-only as userRepository.
 */
class UserHolder(val userRepository: RemoteRepository)
