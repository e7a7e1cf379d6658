package app.domain.model

/** A chat as the domain layer stores it. */
typealias Chat = app.domain.entity.ChatEntity
