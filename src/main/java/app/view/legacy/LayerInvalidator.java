package app.view.legacy;

import app.sdk.core.events.BackgroundColorListener;
import app.sdk.core.events.CropRectListener;
import app.callbacks.EditorSettingsBase;
import app.sdk.core.events.ImageListener;
import app.sdk.core.events.LayerListListener;
import app.sdk.core.events.LayerPreviewListener;
import app.sdk.core.events.LayerSettingsListener;
import app.sdk.core.events.OverlayListener;
import app.sdk.core.events.PreviewDirtyListener;
import app.sdk.core.events.RedrawListener;
import app.sdk.core.events.RenderListener;
import app.sdk.core.events.ShowStateListener;
import app.sdk.core.events.TransformationListener;
import app.image.transform.TaskExecutor;

@Deprecated
public class LayerInvalidator extends EditorSettingsBase implements PreviewDirtyListener,
OverlayListener, TransformationListener, LayerListListener, BackgroundColorListener,
CropRectListener, ShowStateListener, LayerPreviewListener, LayerSettingsListener,
RenderListener, RedrawListener, ImageListener {
	/**
	 * Registers the view, then replays flags already set so it catches up: invalidate and show
	 * state are posted to the main thread, the rest run on the calling thread.
	 */
	@Override
	public synchronized void add(Object o) {
		final PreviewView view = (PreviewView) o;
		super.add(view);
		if (flags[lookupIndex("EditorShowState_UI_OVERLAY_INVALID")]) {
			TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
				@Override
				public void run() {
					view.invalidate();
				}
			});
		}
		if (flags[lookupIndex("LayerListSettings_BACKGROUND_COLOR")]) {
			view.updateBackground(getLayerListSettings());
		}
		if (flags[lookupIndex("EditorShowState_TRANSFORMATION")]) {
			TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
				@Override
				public void run() {
					view.onShowStateChanged(LayerInvalidator.this.getEditorShowState());
				}
			});
		}
		if (flags[lookupIndex("LayerListSettings_LAYER_LIST")]) {
			view.refreshLayerSizes();
		}
		// One requestDraw covers every flag that needs a redraw.
		if (flags[lookupIndex("EditorShowState_TRANSFORMATION")]
				|| flags[lookupIndex("EditorShowState_PREVIEW_DIRTY")]
				|| flags[lookupIndex("LayerListSettings_LAYER_LIST")]
				|| flags[lookupIndex("LayerListSettings_PREVIEW_DIRTY")]
				|| flags[lookupIndex("TransformSettings_CROP_RECT_TRANSLATE")]) {
			view.requestDraw();
		}
	}
	
	/**
	 * Every callback casts its argument to PreviewView; any other object throws
	 * ClassCastException.
	 */
	@Override
	public void onPreviewDirty(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onOverlayInvalid(Object o) {
		((PreviewView) o).invalidate();
	}
	
	@Override
	public void onLayerPreviewDirty(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onTransformationChanged(Object o) {
		PreviewView view = (PreviewView) o;
		// Unlike add, invalidate runs on the calling thread here instead of being posted.
		view.invalidate();
		view.onShowStateChanged(getEditorShowState());
	}
	
	@Override
	public void onCropRectTranslated(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onShowStateChanged(Object o) {
		((PreviewView) o).onShowStateChanged(getEditorShowState());
	}
	
	@Override
	public void onImageChanged(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onBackgroundColorChanged(Object o) {
		((PreviewView) o).updateBackground(getLayerListSettings());
	}
	
	@Override
	public void onLayerSettingsChanged(Object o) {
		PreviewView view = (PreviewView) o;
		view.updateBackground(getLayerListSettings());
		view.refreshLayerSizes();
		// Drawn last, after background and layer sizes are updated.
		view.requestDraw();
	}
	
	@Override
	public void onRenderRequested(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onRedrawRequested(Object o) {
		((PreviewView) o).requestDraw();
	}
	
	@Override
	public void onLayerListChanged(Object o) {
		PreviewView view = (PreviewView) o;
		view.refreshLayerSizes();
		view.requestDraw();
	}
}
