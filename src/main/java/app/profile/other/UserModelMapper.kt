/*
 * Converts a domain user into its UI model through toUserUIModel.
 */
package app.profile.other

import app.chat.model.UserUIModel
import app.chat.model.toUserUIModel
import app.domain.entity.UserDomainEntity

val UserModelMapper: (UserDomainEntity) -> UserUIModel = { it.toUserUIModel() }
