/*
 * Reacts to layer-list, preview-dirty, canvas-mode, history-created, color-pipette position, push
 * and state-revert events by invalidating the GlLayerOperation passed with them. On add, it checks
 * changedFlags for five of those keys and invalidates the new operation if any is set, so state
 * changed before the operation joined still marks it dirty. Push and state-revert have no flag
 * checked at add time.
 */
package app.preview.operation;

import ly.img.android.pesdk.backend.operator.preview.GlLayerOperation;

import app.callbacks.BatchRecorder;
import app.callbacks.EditorSettingsBase;
import app.callbacks.GraderConsumer;
import app.callbacks.Mapper2;
import app.callbacks.Merger;
import app.callbacks.OptionReceiver;
import app.callbacks.Pusher;
import app.callbacks.SignalHandler;
import app.callbacks.TrackerConsumer;
import app.callbacks.ValueProcessor;

@Deprecated
public class LayerOperationQueue extends EditorSettingsBase implements BatchRecorder, ValueProcessor, Mapper2, Pusher, OptionReceiver, Merger, TrackerConsumer, GraderConsumer, SignalHandler {

    /**
     * All handlers call the same invalidate(), so every layer, history or state event has the same
     * effect.
     */
    @Override
    public void onStateReverted(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    @Override
    public void onLayerList(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    @Override
    public void onPreviewDirty(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    @Override
    public void onCanvasMode(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    @Override
    public void onHistoryCreated(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    @Override
    public void onPosition(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    @Override
    public void onPush(Object model) {
        ((GlLayerOperation) model).invalidate();
    }

    /**
     * The cast comes first, so a model of any other type fails before super.add. The flag check
     * then runs on the operation already added, and synchronized serializes it against other
     * synchronized calls on this queue.
     */
    @Override
    public synchronized void add(Object model) {
        GlLayerOperation operation = (GlLayerOperation) model;
        super.add(operation);

        if (changedFlags[getKeyIndex("EditorShowState_CANVAS_MODE")]
                || changedFlags[getKeyIndex("HistoryState_HISTORY_CREATED")]
                || changedFlags[getKeyIndex("LayerListSettings_LAYER_LIST")]
                || changedFlags[getKeyIndex("LayerListSettings_PREVIEW_DIRTY")]
                || changedFlags[getKeyIndex("ColorPipetteState_POSITION")]
                ) {
            operation.invalidate();
        }
    }
}
