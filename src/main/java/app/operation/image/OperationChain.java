/*
 * Holds the operations of an edit in order and produces the export by running the last operation,
 * which receives this chain. add and addOperations remove an equal element before appending, so
 * re-adding an operation moves it to the end. getState reads state models from the shared
 * StateHandler. RunTask renders into a TransformState bounded by the last operation's result rect,
 * writes the bitmap, copies source metadata for JPEG output and posts a SaveRunnable to the main
 * thread.
 */
package app.operation.image;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.backend.model.state.EditorSaveSettings;
import ly.img.android.pesdk.backend.operator.export.Operation;

import app.editor.bridge.SaveRequest;
import app.editor.bridge.SaveRunnable;
import app.image.transform.TaskExecutor;
import app.model.geometry.ImageSource2;
import app.model.geometry.RenderBitmap;
import app.model.geometry.TransformState;
import app.operation.OperationStage;
import app.state.events.Settings2;
import app.state.events.StateHandler;

/**
 * Ordered list of operations, run starting from the last one in the list.
 */
public class OperationChain extends ArrayList<Operation> {

  public static final Class<? extends Enum> stateType = OperationStage.class;

  public final String tag = "Operator" + System.identityHashCode(this);

  public final boolean deferred;
  public StateHandler state;

  public interface Callback {}

  public OperationChain(final StateHandler stateHandler,
      final boolean deferred) {
    state = stateHandler;
    this.deferred = deferred;

    for (Operation operation : this) {
      add(operation);
    }

  }

  /**
   * Once the handler is initialized, looks in stateModels under the registered replacement class,
   * or under clazz when there is none, and returns any hit. A miss, or an uninitialized handler,
   * falls back to getStateModel(clazz).
   */
  public <StateClass extends Settings2> StateClass getState(Class<StateClass> clazz) {
    StateHandler handler = state;
    Settings2 stateModel;
    if (handler.initialized) {
      // A state class may be stored under a replacement class
      Class replacement = StateHandler.classReplacements.get(clazz);
      Class key = replacement == null ? clazz : replacement;
      stateModel = handler.stateModels.get(key);
      if (stateModel != null) {
        return (StateClass) stateModel;
      }
    }
    stateModel = handler.getStateModel(clazz);
    return (StateClass) stateModel;
  }

  /**
   * indexOf gives -1 for an operation not in the chain, so that case and the first element both
   * return null. Any other element returns the one before it.
   */
  public Operation getPrevious(Operation operation) {
    int index = indexOf(operation) - 1;
    if (index >= 0) {
      return get(index);
    }
    return null;
  }

  /**
   * Removing an equal operation first keeps the chain free of duplicates by equals and moves a
   * re-added operation to the end. The call always returns true.
   */
  @Deprecated
  @Override
  public boolean add(Operation operation) {
    super.remove(operation);
    return super.add(operation);
  }

  @Override
  @Deprecated
  public boolean addAll(Collection<? extends Operation> c) {
    return super.addAll(c);
  }

  public class RunTask extends TaskExecutor.ReplaceableTask {
    public Callback callback;

    public RunTask(final Callback callback) {
      super(tag);
      this.callback = callback;
    }

    /**
     * Expects a non-empty chain, because it reads the last operation. The callback must be a
     * SaveRequest, because it is cast to one.
     */
    @Override
    public final void run() {
      Callback cb = callback;

      TransformState runnable = new TransformState(deferred);
      runnable.locked = false;
      // The whole result of the chain is rendered: the result rect of its last operation.
      runnable.setBounds(get(size() - 1).getResultRect(OperationChain.this, 1f));

      // A non-null result must be a RenderBitmap because of the cast. A null result skips the
      // write and the metadata copy, but the SaveRunnable is still posted.
      ImageSource2 imageSource2 = get(size() - 1).runAndDelegate(OperationChain.this, runnable);
      if (imageSource2 != null) {
        RenderBitmap renderBitmap = (RenderBitmap) imageSource2;
        writeImage(renderBitmap.bitmap, state.getStateModel(EditorSaveSettings.class));
      }
      SaveRequest saveRequest = (SaveRequest) cb;
      StateHandler stateHandler = state;
      EditorLoadSettings loadSettings = stateHandler.getStateModel(EditorLoadSettings.class);
      EditorSaveSettings saveSettings = stateHandler.getStateModel(EditorSaveSettings.class);
      Uri sourceUri = loadSettings.sourceUri;
      Uri outputUri = Uri.fromFile(new File(saveSettings.getOutputFilePath()));
      // The source image's metadata (EXIF) goes into the written file (JPEG holds it).
      if (imageSource2 != null && sourceUri != null && saveSettings.exportOptions != null
          && saveSettings.getExportFormat() == 1) {
        saveSettings.exportOptions.writeToImage(sourceUri, saveSettings.getOutputFilePath());
      }

      TaskExecutor.runOnMainThread(new SaveRunnable(saveRequest, stateHandler, sourceUri, outputUri));
    }
  }

  /**
   * Writes the rendered image to the output path in the export format (1 JPEG at jpegQuality,
   * 2 PNG).
   */
  public static void writeImage(android.graphics.Bitmap bitmap, EditorSaveSettings saveSettings) {
    if (bitmap == null) {
      return;
    }
    // Only format 2 writes PNG, at quality 100. Every other value, 1 included, writes JPEG at
    // jpegQuality.
    boolean png = saveSettings.getExportFormat() == 2;
    try (java.io.OutputStream out = new java.io.FileOutputStream(saveSettings.getOutputFilePath())) {
      bitmap.compress(png ? android.graphics.Bitmap.CompressFormat.PNG : android.graphics.Bitmap.CompressFormat.JPEG,
          png ? 100 : saveSettings.jpegQuality, out);
    } catch (java.io.IOException e) {
      // When this is called from RunTask.run, the exception ends run before the SaveRunnable is
      // posted.
      throw new RuntimeException("The edited image can not be written", e);
    }
  }

  /**
   * Creates each class through its no-argument constructor. A class that throws
   * InstantiationException or IllegalAccessException is skipped after its stack trace is printed.
   * Each new instance is appended after any equal element is removed, as add does.
   */
  public void addOperations(Class<? extends Operation>... classes) {
    for (Class<? extends Operation> clazz : classes) {
      Operation operation = null;
      try {
        operation = clazz.newInstance();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      if (operation != null) {
        super.remove(operation);
        super.add(operation);
      }
    }
  }

  @Override
  @Deprecated
  public boolean remove(Object o) {
    return super.remove(o);
  }

  @Override
  @Deprecated
  public boolean removeAll(Collection<?> c) {
    return super.removeAll(c);
  }
}
