/*
 * Refits the frame in FrameSettings to the current aspect each time an aspect callback arrives, a
 * state is reverted, or add sees a changed aspect flag. Every refit passes in the transform state
 * and the load settings.
 */
package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.FrameSettings;

import app.callbacks.EditorSettingsBase;
import app.callbacks.TaskHandler;
import app.callbacks.ValueRecorder;
import app.tool.mapping.StateToolBase;

@Deprecated
public class FrameSettingsHandler extends EditorSettingsBase implements ValueRecorder, TaskHandler {
  @Override
  public void onStateReverted(Object request) {
    ((FrameSettings)request).updateFrameForAspect(getTransformState(), getEditorLoadSettings());
  }

  @Override
  public synchronized void add(Object obj) {
    FrameSettings frameSettings = (FrameSettings)obj;
    super.add(frameSettings);

    // Only the aspect flag triggers a refit; other flagged changes leave the frame as it is.
    if (changedFlags[getKeyIndex("TransformSettings_ASPECT")]) {
      frameSettings.updateFrameForAspect(getTransformState(), getEditorLoadSettings());
    }
  }

  @Override
  public void onAspect(Object request) {
    ((FrameSettings)request).updateFrameForAspect(getTransformState(), getEditorLoadSettings());
  }
}
