/*
 * Forwards editor events to EditorLoadSettings so that it schedules the image load again from the
 * current show state. Each callback casts its argument to EditorLoadSettings, so an argument of
 * any other type throws ClassCastException. add does the same, but only when the source image or
 * the ready state is flagged as changed.
 */
package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;

import app.callbacks.EditorSettingsBase;
import app.callbacks.FrameSink;
import app.callbacks.ItemNotifier;
import app.callbacks.MessageReceiver;
import app.callbacks.TrackerConsumer;

@Deprecated
public class EditorLoadHandler extends EditorSettingsBase implements ItemNotifier, MessageReceiver, FrameSink, TrackerConsumer {
  @Override
  public void onSourceImage(Object response) {
    ((EditorLoadSettings)response).scheduleImageLoad(getEditorShowState());
  }

  @Override
  public void onFrame(Object response) {
    ((EditorLoadSettings)response).scheduleImageLoad(getEditorShowState());
  }

  @Override
  public synchronized void add(Object obj) {
    EditorLoadSettings settings = (EditorLoadSettings)obj;
    super.add(settings);

    // The flags are read after super.add has run, and either flag alone is enough to schedule the
    // load.
    if (changedFlags[getKeyIndex("EditorLoadSettings_SOURCE_IMAGE")] || changedFlags[getKeyIndex("EditorShowState_IS_READY")]) {
      settings.scheduleImageLoad(getEditorShowState());
    }
  }

  @Override
  public void onStateReverted(Object response) {
    ((EditorLoadSettings)response).scheduleImageLoad(getEditorShowState());
  }
}
