package app.account.session

/** The stored access token as the media loaders send it in their headers: empty when signed out. */
val AuthManager.accessToken: String
    get() = getAccessToken().orEmpty()
