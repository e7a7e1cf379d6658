/*
 * Hides a brush tool panel's preview popup once an animation ends. It uses View.GONE, so the popup
 * also stops taking layout space.
 */
package editor.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ly.img.android.pesdk.ui.panels.BrushToolPanel;

public class BrushHideAnimatorListener extends AnimatorListenerAdapter {

    public final BrushToolPanel panel;

    public BrushHideAnimatorListener(BrushToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.panel.previewPopup.setVisibility(View.GONE);
    }
}
