/*
 * Reinitialises TransformSettings from the show state and the load settings on a revert, on a key
 * callback, or when add sees the image rect flagged as changed. The callbacks run inline on the
 * calling thread. add posts the work to the main thread, and the settings object is final so that
 * the posted task can capture it.
 */
package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.TransformSettings;

import app.callbacks.EditorSettingsBase;
import app.callbacks.KeySink;
import app.callbacks.Receiver2;
import app.image.transform.TaskExecutor;

@Deprecated
public class TransformSettingsHandler extends EditorSettingsBase implements Receiver2, KeySink {
  @Override
  public void onStateRevertedAsync(Object request) {
    ((TransformSettings) request).initFromState(getEditorShowState(), getEditorLoadSettings());
  }

  @Override
  public void onKey(Object request) {
    ((TransformSettings) request).initFromState(getEditorShowState(), getEditorLoadSettings());
  }

  @Override
  public synchronized void add(Object obj) {
    final TransformSettings settings = (TransformSettings) obj;
    super.add(settings);
    if (changedFlags[getKeyIndex("EditorShowState_IMAGE_RECT")]) {
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          settings.initFromState(getEditorShowState(), getEditorLoadSettings());
        }
      });
    }
  }
}
