/*
 * Applies each frame's animated value to a view of the ChatFragment that owns the listener. Both
 * branches cast owner to ChatFragment and the animated value to Float, so they need a float
 * animator.
 */
package com.evterex.presentation.main.chat

import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.LinearLayout
import app.sync.ViewIds

// type selects which view of the chat fragment the animator drives
internal class ChatFragmentAnimationListener(
    private val type: Int,
    private val owner: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            0 -> {
                // The same value drives both axes, so the pressed voice-message icon grows or
                // shrinks evenly, for example 1.2 on both axes.
                val value = animator.animatedValue as Float
                ((owner as ChatFragment).findCachedViewById(ViewIds.ivInstantVoiceMessagePressed) as ImageView).scaleX = value
                (owner.findCachedViewById(ViewIds.ivInstantVoiceMessagePressed) as ImageView).scaleY = value
            }
            // The background layout slides horizontally by the animated value in pixels; an
            // unknown type throws NullPointerException.
            1 -> {
                ((owner as ChatFragment).findCachedViewById(ViewIds.layoutBackground) as LinearLayout).translationX =
                    animator.animatedValue as Float
            }
            else -> throw NullPointerException()
        }
    }

}
