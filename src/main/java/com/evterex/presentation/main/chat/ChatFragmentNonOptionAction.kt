/*
 * A View callback for the Option.NON select mode that always throws IllegalStateException, so such
 * a call fails at once.
 */
package com.evterex.presentation.main.chat

import android.view.View

internal object ChatFragmentNonOptionAction : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        throw IllegalStateException("Select mode Action can't be call on Option.NON")
    }
}
