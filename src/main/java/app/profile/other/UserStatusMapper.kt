package app.profile.other

import app.chat.model.UserStatusUIModel
import app.domain.entity.UserStatusDomainEntity

/**
 * Maps each domain status to the UI model used by userState.
 */
val UserStatusMapper: s2.b.c0.g<UserStatusDomainEntity, UserStatusUIModel> = s2.b.c0.g { a.j.a.c.d.r.j.a(it) }
