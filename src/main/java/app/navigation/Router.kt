package app.navigation

/** The app's Cicerone router. */
typealias Router = ru.terrakok.cicerone.Router
