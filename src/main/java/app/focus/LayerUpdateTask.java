/*
 * Task that, when run by the TaskExecutor, calls initPosition on the ObviLixStickerRenderer it
 * holds.
 */
package app.focus;

import app.image.transform.TaskExecutor;

public class LayerUpdateTask extends TaskExecutor.RunnableTask {
  public final ObviLixStickerRenderer owner;

  public LayerUpdateTask(ObviLixStickerRenderer owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.initPosition();
  }
}
