/*
 * Pairs export settings with the listener that SaveRunnable notifies when an export finishes.
 */
package app.editor.bridge;

import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;

import app.operation.image.OperationChain;

public class SaveRequest implements OperationChain.Callback {
  public final EditorSaveSettings settings;
  /**
   * SaveRunnable.run reads this field and calls its onExportFinished.
   */
  public final EditorSaveSettings.ExportListener saveType;

  public SaveRequest(EditorSaveSettings editorSaveSettings, EditorSaveSettings.ExportListener exportListener) {
    settings = editorSaveSettings;
    saveType = exportListener;
  }
}
