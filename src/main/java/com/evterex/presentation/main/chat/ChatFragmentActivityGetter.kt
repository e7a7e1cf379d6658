/*
 * Lazily supplies the owning fragment's activity as a zero-argument function. Types 0, 1 and 2
 * behave the same way, and any other type throws NullPointerException.
 */
package com.evterex.presentation.main.chat

import androidx.fragment.app.Fragment

internal class ChatFragmentActivityGetter(
    private val type: Int,
    private val owner: Any
) : Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            // The cast throws ClassCastException if owner is not a Fragment, and a detached
            // fragment throws IllegalStateException.
            0 -> (owner as Fragment).activity
                ?: throw IllegalStateException("Parent activity should not be null")
            1 -> (owner as Fragment).activity
                ?: throw IllegalStateException("Parent activity should not be null")
            2 -> (owner as Fragment).activity
                ?: throw IllegalStateException("Parent activity should not be null")
            else -> throw NullPointerException()
        }
    }

}
