/*
 * Task that, when run, calls applySettings on its StickerRenderer; the renderer's constructor
 * posts one.
 */
package app.focus;

import app.image.transform.TaskExecutor;

public class StickerUpdateTask extends TaskExecutor.RunnableTask {
  public final StickerRenderer renderer;

  public StickerUpdateTask(StickerRenderer renderer) {
    this.renderer = renderer;
  }

  @Override
  public void run() {
    this.renderer.applySettings();
  }
}
