package app.profile.other

/**
 * Unlike ErrorDisplay, these errors never reach viewModel.handleError.
 */
val ErrorLogger: (Throwable) -> Unit = { a3.a.a_2.d.b(it) }
