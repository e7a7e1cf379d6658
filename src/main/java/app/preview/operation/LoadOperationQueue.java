/*
 * Responds to state-revert and image-rect events by calling loadPreview with the current load
 * settings and show state, instead of invalidate. On add, it loads at once if the image-rect flag
 * is set.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlLoadOperation;

import app.callbacks.EditorSettingsBase;
import app.callbacks.TrackerConsumer;
import app.callbacks.ValueCollector;

@Deprecated
public class LoadOperationQueue extends EditorSettingsBase implements ValueCollector, TrackerConsumer {

    @Override
    public void onStateReverted(Object model) {
        ((GlLoadOperation) model).loadPreview(getEditorLoadSettings(), getEditorShowState());
    }

    @Override
    public void onImageRect(Object model) {
        ((GlLoadOperation) model).loadPreview(getEditorLoadSettings(), getEditorShowState());
    }

    @Override
    public synchronized void add(Object model) {
        GlLoadOperation operation = (GlLoadOperation) model;
        super.add(operation);

        // Only the image-rect key is checked here, so a revert flagged before the add does not
        // trigger a load.
        if (changedFlags[getKeyIndex("EditorShowState_IMAGE_RECT")]) {
            operation.loadPreview(getEditorLoadSettings(), getEditorShowState());
        }
    }
}
