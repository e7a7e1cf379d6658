package app.chat.model

import app.account.session.AuthManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The session, reached from the Koin container, for models that compare a user with "me". */
private object CurrentUserSession : KoinComponent {
    val authManager: AuthManager by inject()
}

/** True when this user is the signed-in user; the member lists open no profile for that row. */
val UserUIModel.isCurrentUser: Boolean
    get() = CurrentUserSession.authManager.getUserIdOrEmpty() == id
