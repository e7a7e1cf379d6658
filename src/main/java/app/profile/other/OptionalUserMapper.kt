/*
 * An Rx mapping step that turns an optional domain user into an optional UI model with
 * UserModelMapper, keeping an empty value empty.
 */
package app.profile.other

import app.chat.model.UserUIModel
import app.domain.entity.UserDomainEntity
import app.ui.util.Optional

val OptionalUserMapper: io.reactivex.functions.Function<Optional<UserDomainEntity>, Optional<UserUIModel?>> = io.reactivex.functions.Function { optionalUser -> optionalUser.map(UserModelMapper) }
