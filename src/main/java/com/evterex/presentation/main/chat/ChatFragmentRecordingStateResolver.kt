package com.evterex.presentation.main.chat

import android.content.ComponentCallbacks
import app.sync.presentation.camera.RecordingState
import f0.a.a.a.g
import f0.a.a.h.a_2
import t2.r.h.d

internal class ChatFragmentRecordingStateResolver(
    private val componentCallbacks: ComponentCallbacks,
    private val name: String,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
) : Function0<Any?> {
    /**
     * The lookup is keyed by name, RecordingState, qualifier and parameters; qualifier and
     * parameters may be null. The result is untyped, so callers cast it.
     */
    override operator fun invoke(): Any? {
        return d.a(componentCallbacks).a.a(
            g(
                name,
                RecordingState::class,
                qualifier,
                parameters
            )
        )
    }

}
