/*
 * A zero-argument callback that does nothing, for places that need a Function0<Unit> but no
 * action.
 */
package com.evterex.presentation.main.chat

internal object ChatFragmentNoOpAction : Function0<Unit> {
    override operator fun invoke() {
    }
}
