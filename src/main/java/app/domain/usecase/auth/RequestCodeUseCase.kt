package app.domain.usecase.auth

import app.data.remote.RemoteUserSource

/** Requests a sign-in code; [repository] is the remote source the request goes to. */
abstract class RequestCodeUseCase(@JvmField val repository: RemoteUserSource)
