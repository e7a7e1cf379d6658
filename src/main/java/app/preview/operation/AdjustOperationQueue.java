/*
 * Invalidates a GlAdjustOperation when a preview-dirty or state-reverted event passes it in. On
 * add, it invalidates the operation at once if the preview-dirty flag is already set.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlAdjustOperation;

import app.callbacks.HandlerConsumer;
import app.callbacks.TrackConsumer;
import app.render.effect.operation.BaseShaderOperation;

@Deprecated
public class AdjustOperationQueue extends BaseShaderOperation implements TrackConsumer, HandlerConsumer {

    @Override
    public void onPreviewDirty(Object model) {
        ((GlAdjustOperation) model).invalidate();
    }

    @Override
    public void onStateReverted(Object operation) {
        ((GlAdjustOperation) operation).invalidate();
    }

    @Override
    public synchronized void add(Object model) {
        GlAdjustOperation operation = (GlAdjustOperation) model;
        super.add(operation);

        // The key name is mapped to its slot in flags through pipeline.keyIndices. This runs after
        // super.add, so the base class sees the operation before it is marked dirty.
        if (flags[pipeline.keyIndices.get("ColorAdjustmentSettings_PREVIEW_DIRTY").intValue()]) {
            operation.invalidate();
        }
    }
}
