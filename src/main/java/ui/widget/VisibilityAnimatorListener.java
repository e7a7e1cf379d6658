/*
 * Ties view visibility to an animation. When it starts, every view becomes VISIBLE; when it ends
 * without a cancel, views whose alpha is below 0.01 become INVISIBLE, so a finished fade-out
 * leaves them hidden.
 */
package ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the views when an animation starts and hides the transparent ones when it ends.
 */
public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled = false;
    public View[] views;

    public VisibilityAnimatorListener(View... view) {
        super();

        views = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Animator also calls onAnimationEnd after a cancel, and this flag keeps an interrupted
        // fade from hiding views.
        if (!cancelled) {
            for (View view : views) {
                // hide views that are (nearly) fully transparent
                if (view.getAlpha() < 0.01F) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        // Cleared on each start, so a listener reused after a cancel hides views again.
        cancelled = false;

        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
