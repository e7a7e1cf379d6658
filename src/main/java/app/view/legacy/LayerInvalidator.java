/*
 * Forwards editor-state change notifications to preview views. Each callback casts its argument to
 * PreviewView and asks it to redraw, invalidate, refresh layer sizes, update its background or
 * apply a new show state. add registers a view with the settings base and then replays each change
 * whose flag in changedFlags is set, so a view added later catches up.
 */
package app.view.legacy;

import app.callbacks.LayerAcceptor;
import app.callbacks.ScannerConsumer;
import app.callbacks.EditorSettingsBase;
import app.callbacks.ClipHandler;
import app.callbacks.PathReceiver;
import app.callbacks.ActionReceiver;
import app.callbacks.Observer2;
import app.callbacks.BatchDisposer;
import app.callbacks.MessageAcceptor;
import app.callbacks.Scheduler2;
import app.callbacks.ValueCallback;
import app.callbacks.Writer2;
import app.callbacks.Recorder2;
import app.image.transform.TaskExecutor;

@Deprecated
public class LayerInvalidator extends EditorSettingsBase implements MessageAcceptor,
BatchDisposer, Recorder2, PathReceiver, LayerAcceptor,
ScannerConsumer, Writer2, ActionReceiver, Observer2,
ValueCallback, Scheduler2, ClipHandler {
	@Override
	public synchronized void add(Object o) {
		final PreviewView view = (PreviewView) o;
		super.add(view);
		if (changedFlags[getKeyIndex("EditorShowState_UI_OVERLAY_INVALID")]) {
			// Invalidation and show-state updates are posted to the main thread; background, layer
			// sizes and draw requests run on the calling thread.
			TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
				@Override
				public void run() {
					view.invalidate();
				}
			});
		}
		if (changedFlags[getKeyIndex("LayerListSettings_BACKGROUND_COLOR")]) {
			view.updateBackground(getLayerListSettings());
		}
		if (changedFlags[getKeyIndex("EditorShowState_TRANSFORMATION")]) {
			TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
				@Override
				public void run() {
					view.onShowStateChanged(LayerInvalidator.this.getEditorShowState());
				}
			});
		}
		if (changedFlags[getKeyIndex("LayerListSettings_LAYER_LIST")]) {
			view.refreshLayerSizes();
		}
		// Any of these five flags needs a new frame, so requestDraw runs once for all of them.
		if (changedFlags[getKeyIndex("EditorShowState_TRANSFORMATION")]
				|| changedFlags[getKeyIndex("EditorShowState_PREVIEW_DIRTY")]
				|| changedFlags[getKeyIndex("LayerListSettings_LAYER_LIST")]
				|| changedFlags[getKeyIndex("LayerListSettings_PREVIEW_DIRTY")]
				|| changedFlags[getKeyIndex("TransformSettings_CROP_RECT_TRANSLATE")]) {
			view.requestDraw();
		}
	}
	
	@Override
	public void onPreviewDirty(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onUiOverlayInvalidAsync(Object o) {
		((PreviewView) o).invalidate();
	}
	
	@Override
	public void onPreviewDirtyAsync(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onTransformationAsync(Object o) {
		// A transformation needs both a repaint and the new show state.
		PreviewView view = (PreviewView) o;
		view.invalidate();
		view.onShowStateChanged(getEditorShowState());
	}
	
	@Override
	public void onCropRectTranslateAsync(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onTransformation(Object o) {
		((PreviewView) o).onShowStateChanged(getEditorShowState());
	}
	
	@Override
	public void onSourceImageAsync(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onBackgroundColorAsync(Object o) {
		((PreviewView) o).updateBackground(getLayerListSettings());
	}
	
	@Override
	public void onStateRevertedAsync(Object o) {
		// A revert can change background and layers together, so all three refreshes run.
		PreviewView view = (PreviewView) o;
		view.updateBackground(getLayerListSettings());
		view.refreshLayerSizes();
		view.requestDraw();
	}
	
	@Override
	public void onAddLayerAsync(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onCanvasModeAsync(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onLayerListAsync(Object o) {
		// Layer list changes can alter layer sizes, which are refreshed before the redraw request.
		PreviewView view = (PreviewView) o;
		view.refreshLayerSizes();
		view.requestDraw();
	}
}
