package app.profile.other

import app.chat.model.UserUIModel
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional

/**
 * An empty Optional stays empty, which makes the fragment exit.
 */
val OptionalUserMapper: s2.b.c0.g<Optional<UserDomainEntity>, Optional<UserUIModel>> = s2.b.c0.g { optionalUser -> optionalUser.map(UserModelMapper) }
