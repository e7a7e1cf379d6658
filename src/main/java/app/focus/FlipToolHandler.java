/*
 * Forwards the current transform settings to each ObviLixStickerRenderer it is given, both when
 * the horizontal-flip or state-revert callback fires and when a renderer is added while a
 * horizontal flip is already flagged.
 */
package app.focus;

import app.callbacks.Notifier2;
import app.callbacks.ValueRecorder;
import app.render.transform.TransformOperation;

/**
 * Gives the current TransformSettings to ObviLixStickerRenderer items on crop-transform, flip
 * and asset-frame changes.
 */
@Deprecated
public class FlipToolHandler extends TransformOperation implements ValueRecorder, Notifier2 {

    @Override
    public void onHorizontalFlip(Object item) {
        // The cast throws ClassCastException for any item that is not an ObviLixStickerRenderer,
        // the same as in the other two methods.
        ObviLixStickerRenderer rendererList = (ObviLixStickerRenderer) item;
        rendererList.onTransformChanged(this.getTransformSettings());
    }

    @Override
    public synchronized void add(Object item) {
        ObviLixStickerRenderer rendererList = (ObviLixStickerRenderer) item;
        super.add(rendererList);
        // A renderer added after the flip was flagged would otherwise never see that change, so it
        // is updated right after being added.
        if (this.flags[pipeline.keyIndices.get("TransformSettings_HORIZONTAL_FLIP")
                .intValue()]) {
            rendererList.onTransformChanged(getTransformSettings());
        }

    }

    @Override
    public void onStateReverted(Object item) {
        ObviLixStickerRenderer rendererList = (ObviLixStickerRenderer) item;
        rendererList.onTransformChanged(this.getTransformSettings());
    }
}
