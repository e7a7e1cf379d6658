/*
 * Animates an expandable view growing from zero toward a target height in step with the
 * interpolated time. At the end it switches to WRAP_CONTENT, so the content decides the final
 * size.
 */
package app.ui.root;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ly.img.android.pesdk.ui.widgets.ExpandableView;

public class ExpandAnimation extends Animation {
    public final int targetHeight;
    public final ExpandableView expandableView;

    public ExpandAnimation(ExpandableView v, int targetHeight) {
        expandableView = v;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;
        if (interpolatedTime == 1) {
            newHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // With targetHeight 300 and time 0.5 the height is 150; the cast drops any fraction.
            newHeight = (int) (targetHeight * interpolatedTime);
        }
        expandableView.setHeight(newHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
