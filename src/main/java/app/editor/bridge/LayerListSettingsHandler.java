/*
 * Updates the layers in LayerListSettings from the current show state: their transformation, their
 * bounds, or both. The callbacks run the update directly. add posts one main-thread task per
 * changed flag, so a change to both transformation and image rect queues two separate tasks.
 */
package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

import app.callbacks.EditorSettingsBase;
import app.callbacks.KeySink;
import app.callbacks.Receiver2;
import app.callbacks.Recorder2;
import app.image.transform.TaskExecutor;

@Deprecated
public class LayerListSettingsHandler extends EditorSettingsBase implements Receiver2, KeySink, Recorder2 {
  @Override
  public void onStateRevertedAsync(Object request) {
    LayerListSettings settings = (LayerListSettings) request;
    settings.updateLayerTransformation(getEditorShowState());
    settings.updateLayerBounds(getEditorShowState());
  }

  @Override
  public void onKey(Object request) {
    ((LayerListSettings) request).updateLayerBounds(getEditorShowState());
  }

  @Override
  public void onTransformationAsync(Object request) {
    ((LayerListSettings) request).updateLayerTransformation(getEditorShowState());
  }

  @Override
  public synchronized void add(Object obj) {
    final LayerListSettings settings = (LayerListSettings) obj;
    super.add(settings);
    if (changedFlags[getKeyIndex("EditorShowState_TRANSFORMATION")]) {
      // This is deferred, so the show state is read when the task runs, not when add is called.
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          settings.updateLayerTransformation(getEditorShowState());
        }
      });
    }
    if (changedFlags[getKeyIndex("EditorShowState_IMAGE_RECT")]) {
      // Bounds follow the image-rect flag, not the transformation flag.
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          settings.updateLayerBounds(getEditorShowState());
        }
      });
    }
  }
}
