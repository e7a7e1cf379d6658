package app.domain.usecase.user

/** The app users from the contacts. */
typealias GetUsersUseCase = app.contacts.usecase.GetTtUsersUseCase
