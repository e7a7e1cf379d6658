/*
 * Invalidates a GlClarityOperation when a clarity or state-reverted event passes it in. On add, it
 * invalidates the operation straight away if the clarity flag is already raised.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlClarityOperation;

import app.callbacks.BatchFlusher;
import app.callbacks.HandlerConsumer;
import app.render.effect.operation.BaseShaderOperation;

@Deprecated
public class ClarityOperationQueue extends BaseShaderOperation implements BatchFlusher, HandlerConsumer {

    @Override
    public void onClarity(Object model) {
        ((GlClarityOperation) model).invalidate();
    }

    @Override
    public void onStateReverted(Object operation) {
        ((GlClarityOperation) operation).invalidate();
    }

    @Override
    public synchronized void add(Object model) {
        GlClarityOperation operation = (GlClarityOperation) model;
        super.add(operation);
        // Checked after super.add, so a clarity change flagged before the add still marks the new
        // operation dirty.
        if (flags[pipeline.keyIndices.get("ColorAdjustmentSettings_CLARITY").intValue()]) {
            operation.invalidate();
        }
    }
}
