/*
 * Routes five callbacks (mode, state revert, intensity, gradient radius and position) to
 * invalidate() on the GlFocusOperation they receive, so each one marks it dirty. When the
 * operation is added, it is invalidated at once if any of the four focus setting flags is already
 * set.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlFocusOperation;

import app.callbacks.FocusListener;
import app.callbacks.FocusObserver;
import app.callbacks.FocusReceiver;
import app.callbacks.FocusSubscriber;
import app.callbacks.FocusWatcher;
import app.preview.focus.FocusBaseOperation;

@Deprecated
public class FocusOperationQueue extends FocusBaseOperation implements FocusListener, FocusObserver, FocusWatcher, FocusSubscriber, FocusReceiver {

    @Override
    public void onMode(Object model) {
        ((GlFocusOperation) model).invalidate();
    }

    @Override
    public void onStateReverted(Object model) {
        ((GlFocusOperation) model).invalidate();
    }

    @Override
    public void onIntensity(Object model) {
        ((GlFocusOperation) model).invalidate();
    }

    @Override
    public void onGradientRadius(Object model) {
        ((GlFocusOperation) model).invalidate();
    }

    @Override
    public void onPosition(Object model) {
        ((GlFocusOperation) model).invalidate();
    }


    @Override
    public synchronized void add(Object model) {
        GlFocusOperation operation = (GlFocusOperation) model;
        super.add(operation);

        // lookupIndex maps each key name to its slot in flags. Evaluation stops at the first set
        // flag, so one changed setting is enough to invalidate the new operation.
        if (flags[lookupIndex("FocusSettings_GRADIENT_RADIUS")]
                || flags[lookupIndex("FocusSettings_INTENSITY")]
                || flags[lookupIndex("FocusSettings_POSITION")]
                || flags[lookupIndex("FocusSettings_MODE")]) {
            operation.invalidate();
        }
    }
}
