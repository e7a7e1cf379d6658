/*
 * Keeps EditorShowState in step with the transform and load settings. The size, source-info and
 * revert callbacks reload image info from the load settings. The rotation, flip and entry
 * callbacks refit the state to the transform settings. In add, a changed rotation or flip posts
 * the refit to the main thread, while a changed size or source info reloads image info at once on
 * the calling thread.
 */
package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.EditorShowState;

import app.callbacks.EditorSettingsBase;
import app.callbacks.EntryHandler;
import app.callbacks.Exporter;
import app.callbacks.LayerHandler;
import app.callbacks.MessageReceiver;
import app.callbacks.Sender2;
import app.callbacks.TrackerConsumer;
import app.callbacks.ValueAcceptor3;
import app.image.transform.TaskExecutor;

@Deprecated
public class EditorShowStateHandler extends EditorSettingsBase implements Exporter, MessageReceiver, LayerHandler, TrackerConsumer, Sender2, ValueAcceptor3, EntryHandler {
  @Override
  public void onChangeSize(Object request) {
    ((EditorShowState) request).onImageInfoLoaded(getEditorLoadSettings());
  }

  @Override
  public void onSourceImageInfo(Object request) {
    ((EditorShowState) request).onImageInfoLoaded(getEditorLoadSettings());
  }

  @Override
  public void onRotationAsync(Object request) {
    ((EditorShowState) request).fitToSettings(getTransformSettings());
  }

  @Override
  public void onHorizontalFlipAsync(Object request) {
    ((EditorShowState) request).fitToSettings(getTransformSettings());
  }

  @Override
  public synchronized void add(Object obj) {
    final EditorShowState state = (EditorShowState) obj;
    super.add(state);

    if (changedFlags[getKeyIndex("TransformSettings_ROTATION")] || changedFlags[getKeyIndex("TransformSettings_HORIZONTAL_FLIP")]) {
      // The state is final so that the posted task can capture it; the refit runs later, possibly
      // after the image-info reload below.
      TaskExecutor.runOnMainThread(new TaskExecutor.RunnableTask() {
        @Override
        public void run() {
          state.fitToSettings(getTransformSettings());
        }
      });
    }
    // This is not posted, so it finishes before add returns.
    if (changedFlags[getKeyIndex("EditorShowState_CHANGE_SIZE")] || changedFlags[getKeyIndex("EditorLoadSettings_SOURCE_IMAGE_INFO")]) {
      state.onImageInfoLoaded(getEditorLoadSettings());
    }
  }

  @Override
  public void onStateReverted(Object request) {
    ((EditorShowState) request).onImageInfoLoaded(getEditorLoadSettings());
  }

  @Override
  public void onEntry(Object request) {
    ((EditorShowState) request).fitToSettings(getTransformSettings());
  }
}
