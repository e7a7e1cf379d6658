/*
 * Resolves an AudioRecorder from Koin when invoked, first from the given scope and then from the
 * global container.
 */
package com.evterex.presentation.main.chat

import android.content.ComponentCallbacks
import app.audio.AudioRecorder
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class ChatFragmentAudioRecorderResolver(
    private val componentCallbacks: ComponentCallbacks,
    private val name: String,
    private val qualifier: Scope?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // An empty name means no qualifier, while "x" becomes named("x"). The global container is
        // used when the scope is null or its lookup gives null.
        return qualifier?.get(AudioRecorder::class, if (name.isEmpty()) null else named(name), parameters)
            ?: componentCallbacks.getKoin().get(AudioRecorder::class, if (name.isEmpty()) null else named(name), parameters)
    }

}
