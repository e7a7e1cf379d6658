package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

import app.callbacks.EditorSettingsBase;
import app.callbacks.KeySink;
import app.callbacks.Receiver2;
import app.callbacks.Recorder2;
import app.image.transform.TaskExecutor;

@Deprecated
public class LayerListSettingsHandler extends EditorSettingsBase implements Receiver2, KeySink, Recorder2 {
  /**
   * Applies both updates in order a then b; each of the two callbacks below applies only one of
   * them.
   */
  @Override
  public void applyTransformRect(Object request) {
    LayerListSettings settings = (LayerListSettings) request;
    settings.a(getEditorShowState());
    settings.b(getEditorShowState());
  }

  @Override
  public void applyLayerImageRect(Object request) {
    ((LayerListSettings) request).b(getEditorShowState());
  }

  @Override
  public void applyLayerTransformation(Object request) {
    ((LayerListSettings) request).a(getEditorShowState());
  }

  @Override
  public synchronized void add(Object obj) {
    final LayerListSettings settings = (LayerListSettings) obj;
    super.add(settings);
    // Each flag posts its own main-thread task, so when both changed, two tasks are queued
    // separately.
    if (changedFlags[getKeyIndex("EditorShowState_TRANSFORMATION")]) {
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          settings.a(getEditorShowState());
        }
      });
    }
    // Runs independently of the transformation task above; no ordering between the two is enforced
    // here.
    if (changedFlags[getKeyIndex("EditorShowState_IMAGE_RECT")]) {
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          settings.b(getEditorShowState());
        }
      });
    }
  }
}
