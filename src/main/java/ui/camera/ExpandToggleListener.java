/*
 * Reacts to the expand toggle by animating the view in activity.e1 open or closed over 500 ms with
 * a bounce interpolator, telling activity.h1 that the panel opened or closed, and then asking the
 * activity to update the filter preview. On expand, the view is measured at its parent's exact
 * width with unconstrained height to find its target height, then shrunk to 1 pixel and made
 * visible before ExpandAnimation grows it. On collapse, the current measured height is the
 * starting point for CollapseAnimation.
 */
package ui.camera;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.CompoundButton;

import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.ui.activity.widgets.buttons.ExpandToggleButton;
import ly.img.android.pesdk.ui.widgets.ExpandableView;

import app.image.filter.Filter2;
import app.ui.root.CollapseAnimation;
import app.ui.root.ExpandAnimation;

public class ExpandToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final CameraPreviewActivity activity;

    public ExpandToggleListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ExpandToggleButton toggle = (ExpandToggleButton) buttonView;

        if (isChecked) {
            final ExpandableView expandableView = activity.e1;
            // EXACTLY at the parent's width with UNSPECIFIED height yields the content's natural
            // height for that width; the parent must already be laid out, or getWidth returns 0
            // and the measurement uses width 0.
            expandableView.measure(
                    View.MeasureSpec.makeMeasureSpec(((ViewGroup) expandableView.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int targetHeight = expandableView.getMeasuredHeight();

            // Start expanding from a minimal height
            expandableView.setHeight(1);
            expandableView.setVisibility(View.VISIBLE);
            Animation animation = new ExpandAnimation(expandableView, targetHeight);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(500);
            expandableView.startAnimation(animation);

            activity.h1.notifyFilterPanelOpen();
        } else {
            // On collapse, h1.notifyFilterPanelClose() runs before the animation starts; on expand,
            // h1.notifyFilterPanelOpen() runs after it starts.
            activity.h1.notifyFilterPanelClose();

            final ExpandableView expandableView = activity.e1;
            // getMeasuredHeight is the last measured value, which is the expand target if nothing
            // has remeasured the view since.
            final int initialHeight = expandableView.getMeasuredHeight();
            Animation animation = new CollapseAnimation(expandableView, initialHeight);
            animation.setInterpolator(new BounceInterpolator());
            animation.setDuration(500);
            expandableView.startAnimation(animation);
        }

        // Rendering is requested only while expanded and only if i1.getFilter() is a Filter2.Renderable.
        // Collapsing always passes false.
        boolean mayRenderImg = activity.i1.getFilter() != null && activity.i1.getFilter() instanceof Filter2.Renderable && isChecked;

        activity.updateFilterPreview(mayRenderImg, false);
    }
}
