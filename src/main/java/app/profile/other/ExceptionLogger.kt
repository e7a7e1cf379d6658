package app.profile.other

/**
 * Same body as ErrorLogger; it handles the observeUser stream.
 */
val ExceptionLogger: (Throwable) -> Unit = { a3.a.a_2.d.b(it) }
