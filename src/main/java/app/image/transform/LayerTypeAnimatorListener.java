/*
 * Switches the given views to hardware layers while an animation runs. onAnimationStart records
 * each view's current layer type before switching, and onAnimationEnd restores the recorded types.
 * Cancel and repeat do nothing, leaving the restore to the end callback.
 */
package app.image.transform;

import android.animation.Animator;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

// Uses hardware layers while animating and restores the previous layer types afterwards
public class LayerTypeAnimatorListener implements Animator.AnimatorListener {
    public final HashMap<View, Integer> layerTypes;

    public LayerTypeAnimatorListener(View view, View... views) {
        layerTypes = new HashMap<View, Integer>();
        layerTypes.put(view, view.getLayerType());
        for (View view1 : views) {
            layerTypes.put(view1, view1.getLayerType());
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        for (Map.Entry<View, Integer> viewIntegerEntry : layerTypes.entrySet()) {
            View view = viewIntegerEntry.getKey();
            // Recorded again at start, not only in the constructor, so a type changed after
            // construction is the one restored.
            viewIntegerEntry.setValue(view.getLayerType());
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        for (Map.Entry<View, Integer> viewIntegerEntry : layerTypes.entrySet()) {
            viewIntegerEntry.getKey().setLayerType(viewIntegerEntry.getValue(), null);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
