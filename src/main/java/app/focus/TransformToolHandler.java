/*
 * Drives each FrameLayer from transform, frame and editor-show state. Callbacks map to three layer
 * actions: updateTransform for aspect, crop-rect translation and frame opacity, loadFrame for
 * frame scale, and updateFromState with the cached EditorShowState for image-rect changes, plus
 * onFrameChanged after loading a new frame config. Crop-rect changes and reverts combine these
 * actions. add replays the same actions for a new layer from changedFlags, which
 * StateToolBase.applyTo must have set, along with the state registry, before any call.
 */
package app.focus;

import app.callbacks.TaskHandler;
import app.callbacks.EmitterConsumer;
import app.callbacks.VisitorConsumer;
import app.callbacks.FillerConsumer;
import app.callbacks.PumperConsumer;
import app.callbacks.TrackerConsumer;
import app.callbacks.WeigherConsumer;
import app.callbacks.Filter3;
import app.callbacks.ValueCollector;
import app.callbacks.ValueRecorder;
import app.tool.mapping.StateToolBase;

@Deprecated
public class TransformToolHandler extends StateToolBase implements ValueCollector, ValueRecorder, VisitorConsumer, FillerConsumer, PumperConsumer, TrackerConsumer, TaskHandler, WeigherConsumer, Filter3, EmitterConsumer {

    @Override
    public void onImageRect(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateFromState(getEditorShowState());
    }

    @Override
    public void onFrameConfig(Object item) {
        FrameLayer layer = (FrameLayer) item;
        // The frame is loaded before onFrameChanged is signalled, the same order add and
        // onFrameStateReverted use.
        layer.loadFrame();
        layer.onFrameChanged();
    }

    @Override
    public void onAspect(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateTransform();
    }

    @Override
    public void onFrameStateReverted(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateTransform();
        layer.loadFrame();
        layer.onFrameChanged();
    }

    @Override
    public void onCropRect(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateTransform();
        layer.loadFrame();
    }

    // Applies the already flagged transform and frame changes to the newly added layer.
    @Override
    public synchronized void add(Object item) {
        FrameLayer layer = (FrameLayer) item;
        super.add(layer);
        // Each group of flags triggers its action at most once: with both ASPECT and CROP_RECT
        // set, updateTransform still runs a single time.
        if (changedFlags[getKeyIndex("TransformSettings_ASPECT")]
                || changedFlags[getKeyIndex("TransformSettings_CROP_RECT")]
                || changedFlags[getKeyIndex("TransformSettings_CROP_RECT_TRANSLATE")]
                || changedFlags[getKeyIndex("FrameSettings_FRAME_OPACITY")]) {
            layer.updateTransform();
        }
        if (changedFlags[getKeyIndex("EditorShowState_IMAGE_RECT")]) {
            layer.updateFromState(getEditorShowState());
        }
        // CROP_RECT is in both groups, so a crop-rect change alone leads to updateTransform then
        // loadFrame, as onCropRect does.
        if (changedFlags[getKeyIndex("FrameSettings_FRAME_SCALE")]
                || changedFlags[getKeyIndex("FrameSettings_FRAME_CONFIG")]
                || changedFlags[getKeyIndex("TransformSettings_CROP_RECT")]) {
            layer.loadFrame();
        }
        // Only a frame-config change raises onFrameChanged, and by then loadFrame has already run
        // for it.
        if (changedFlags[getKeyIndex("FrameSettings_FRAME_CONFIG")]) {
            layer.onFrameChanged();
        }
    }


    @Override
    public void onCropRectTranslate(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateTransform();
    }

    @Override
    public void onFrameScale(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.loadFrame();
    }

    @Override
    public void onStateReverted(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateTransform();
        layer.loadFrame();
    }


    @Override
    public void onFrameOpacity(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateTransform();
    }

    /**
     * Does the same as onImageRect but is not an override; it reads the EditorShowState that the
     * base class fetches and caches.
     */
    public void applyImageRectReset(Object item) {
        FrameLayer layer = (FrameLayer) item;
        layer.updateFromState(getEditorShowState());
    }
}
