package app.user

import app.repo.remote.RemoteRepository

/**
 * Takes a RemoteRepository as a plain constructor parameter, not a property.
 */
class UserValidator(
    userRepository: RemoteRepository
)
