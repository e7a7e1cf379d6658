/*
 * Holds the paints, text, bounds and alpha of a fast-scroll bubble drawn over a recycler view, and
 * redraws that view's dirty rectangle whenever text size or alpha changes. Showing and hiding
 * animate the alpha property through the getter and setter pair, and the bubble counts as showing
 * only while alpha is positive and text is non-empty.
 */
package com.evterex.presentation.view.fastscroll;


import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.Keep;
import app.ui.extensions.ViewExtensions;

public class FastScrollPopup {
    public Paint backgroundPaint;
    public Resources resources;
    public int scrollOffset;
    public int scrollRange;
    public String text;
    public FastScrollRecyclerView recyclerView;
    public Path path = new Path();
    public RectF pathBounds = new RectF();
    /**
     * Opaque black as an ARGB int, 0xFF000000.
     */
    public int backgroundColor = -16777216;
    public Paint textPaint;
    public Rect textBounds = new Rect();
    public Rect popupBounds = new Rect();
    public int popupSize;
    public int popupOffset;
    public Rect dirtyRect = new Rect();
    public Rect tempRect = new Rect();
    public float alpha = 1.0f;
    public ObjectAnimator fadeAnimator;
    public boolean visible;

    public FastScrollPopup(Resources resources, FastScrollRecyclerView fastScrollRecyclerView) {
        this.resources = resources;
        this.recyclerView = fastScrollRecyclerView;
        this.backgroundPaint = new Paint(1);
        this.textPaint = new Paint(1);
        this.textPaint.setAlpha(0);
        setTextSize((int) TypedValue.applyDimension(2, 44.0f, this.resources.getDisplayMetrics()));
        this.popupSize = ViewExtensions.dpToPx(this.resources, 88.0f);
        // Half the popup size, e.g. 88dp at density 2 gives 176 px size and 88 px offset.
        this.popupOffset = this.popupSize / 2;
        this.recyclerView.invalidate(this.dirtyRect);
    }

    public void setTextSize(int size) {
        this.textPaint.setTextSize(size);
        this.recyclerView.invalidate(this.dirtyRect);
    }

    /**
     * Kept through code shrinking because ObjectAnimator finds these accessors by the name alpha
     * at run time.
     */
    @Keep
    public float getAlpha() {
        return this.alpha;
    }

    @Keep
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        this.recyclerView.invalidate(this.dirtyRect);
    }

    public void setVisible(boolean visible) {
        // Repeating the current state returns early, so an ongoing fade is not restarted.
        if (this.visible != visible) {
            this.visible = visible;
            // Cancelling the previous fade stops two animators from writing alpha at once.
            if (this.fadeAnimator != null) {
                this.fadeAnimator.cancel();
            }
            this.fadeAnimator = ObjectAnimator.ofFloat(this, "alpha", visible ? 1.0f : 0.0f);
            this.fadeAnimator.setDuration(visible ? 200L : 150L);
            this.fadeAnimator.start();
        }
    }

    public boolean isShowing() {
        return this.alpha > 0.0f && !TextUtils.isEmpty(this.text);
    }
}
