/*
 * Animates an expandable view shrinking from the given height to nothing. The height falls
 * linearly with the interpolated time, and the view is set to GONE once the time reaches exactly
 * 1.
 */
package app.ui.root;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import ly.img.android.pesdk.ui.widgets.ExpandableView;

public class CollapseAnimation extends Animation {
    public final int startHeight;
    public final ExpandableView expandableView;

    public CollapseAnimation(ExpandableView v, int targetHeight) {
        expandableView = v;
        this.startHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            expandableView.setVisibility(View.GONE);
        } else {
            // The cast truncates, so with startHeight 200 and time 0.25 the height becomes 200 -
            // 50 = 150.
            expandableView.setHeight(startHeight - (int) (startHeight * interpolatedTime));
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
