package com.evterex.presentation.main.chat

import android.content.ComponentCallbacks
import app.account.session.AvatarLoader
import f0.a.a.a.g
import f0.a.a.h.a_2
import t2.r.h.d

internal class ChatFragmentAvatarLoaderResolver(
    private val componentCallbacks: ComponentCallbacks,
    private val name: String,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // The lookup is keyed by name, AvatarLoader, qualifier and parameters; the result is
        // untyped, so callers cast it.
        return d.a(componentCallbacks).a.a(g(name, AvatarLoader::class, qualifier, parameters))
    }

}
