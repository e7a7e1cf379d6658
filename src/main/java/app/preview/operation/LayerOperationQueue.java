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
     * All nine handlers call the same e(), so every layer, history or state event has the same
     * effect.
     */
    @Override
    public void onStateUpdate(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerChanged(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerDirty(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerUpdate(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerFocus(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerMove(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerRefresh(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerApply(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public void onLayerUpdateAll(Object model) {
        ((GlLayerOperation) model).e();
    }

    @Override
    public synchronized void add(Object model) {
        // Any model that is not a GlLayerOperation throws ClassCastException here.
        GlLayerOperation operation = (GlLayerOperation) model;
        super.add(operation);

        // Any of five flags set at add time triggers e() once: canvas mode, history created, layer
        // list, layer preview dirty, or pipette position.
        if (flags[lookupIndex("EditorShowState_CANVAS_MODE")]
                || flags[lookupIndex("HistoryState_HISTORY_CREATED")]
                || flags[lookupIndex("LayerListSettings_LAYER_LIST")]
                || flags[lookupIndex("LayerListSettings_PREVIEW_DIRTY")]
                || flags[lookupIndex("ColorPipetteState_POSITION")]
                ) {
            operation.e();
        }
    }
}
