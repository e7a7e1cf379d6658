package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.focus.ColorPipetteOverlay;
import app.layer.render.LayerCallbacks;
import app.image.transform.DelayedEnumNotifier;
import ly.img.android.pesdk.backend.operator.preview.GlLayerOperation;

/**
 * UI-State for {@link ColorPipetteOverlay}
 */
public class ColorPipetteState extends LayerListSettings.UILayerState<ColorPipetteState.PipetteEvent> implements DelayedEnumNotifier.Listener<Enum> {
  public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable.Creator<ColorPipetteState>() {
    @Override
    public ColorPipetteState createFromParcel(Parcel in) {
      return new ColorPipetteState(in);
    }

    @Override
    public ColorPipetteState[] newArray(int size) {
      return new ColorPipetteState[size];
    }
  };

  public AtomicBoolean needsInit = new AtomicBoolean(true);
  /**
   * -1 marks that no position is set. hasPosition needs both values strictly above 0. For example,
   * setPosition(-5, 10) clamps x to 0, and hasPosition then returns false.
   */
  public float pickX = -1f;
  public float pickY = -1f;
  public int currentColor = 0;
  public int selectedColor = 0;
  public int pickedColor = 0;
  public Lock readLock = new ReentrantLock();
  public Lock writeLock = new ReentrantLock();
  public Bitmap sourceBitmap = null;
  public Bitmap previewBitmap = null;
  public DelayedEnumNotifier<Enum> colorSampler;

  public ColorPipetteState() {
    super(PipetteEvent.class);
    // Each instance listens to its own sampler. Both constructors build the sampler because it is
    // not parcelled.
    DelayedEnumNotifier<Enum> colorSampler = new DelayedEnumNotifier<>(null);
    colorSampler.listeners.add(this);
    this.colorSampler = colorSampler;
  }

  @Override
  public boolean isHistoryEnabled() {
    return false;
  }

  @Override
  public Integer getShowMode() {
    return 2;
  }

  @Override
  public String getSettingsName() {
    return null;
  }

  @Override
  public boolean isRenderable() {
    return true;
  }

  public boolean hasPosition() {
    return pickY > 0 && pickX > 0;
  }

  /**
   * Sampling is the pipette layer being the active layer: its overlay then shows the magnifier
   * and the colour under it is picked (see onValueChanged).
   */
  public void setSampling(boolean sampling) {
    setSelected(sampling);
  }

  public boolean isSampling() {
    return active;
  }

  public void setPosition(float newX, float newY) {
    pickX = Math.max(newX, 0f);
    pickY = Math.max(newY, 0f);
    dispatchEvent(PipetteEvent.POSITION);
  }

  /**
   * Picks the colour under the pick point from a picture of the photo that the stage shows in
   * imageRect (stage coordinates), for a stage without a GL preview to read back (GlLayerOperation
   * does this from its frame buffer): the magnifier gets the kernelSize square around the point,
   * opaque, and the point's colour becomes the current and the selected colour at once, since one
   * pick has no stream of frames to smooth over.
   */
  public void pickColor(Bitmap picture, Rect imageRect) {
    if (picture == null || imageRect == null || imageRect.isEmpty() || !hasPosition()) {
      return;
    }
    final int size = GlLayerOperation.kernelSize;
    final int padding = GlLayerOperation.padding;
    int centerX = (int) ((pickX - imageRect.left) * picture.getWidth() / imageRect.width());
    int centerY = (int) ((pickY - imageRect.top) * picture.getHeight() / imageRect.height());
    int[] window = new int[size * size];
    for (int y = 0; y < size; y++) {
      for (int x = 0; x < size; x++) {
        int px = centerX - padding + x;
        int py = centerY - padding + y;
        // Around the photo the stage is empty, which reads as opaque black.
        boolean inside = px >= 0 && py >= 0 && px < picture.getWidth() && py < picture.getHeight();
        window[y * size + x] = 0xff000000 | (inside ? picture.getPixel(px, py) : 0);
      }
    }

    readLock.lock();
    Bitmap target = previewBitmap;
    if (target == null || target.getWidth() != size || target.getHeight() != size) {
      target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }
    pickedColor = window[window.length / 2];
    target.setPixels(window, 0, size, 0, 0, size, size);
    writeLock.lock();
    previewBitmap = sourceBitmap;
    sourceBitmap = target;
    writeLock.unlock();
    readLock.unlock();

    currentColor = pickedColor;
    selectedColor = pickedColor;
    dispatchEvent(PipetteEvent.COLOR);
    dispatchEvent(PipetteEvent.SMOOTH_COLOR);
  }

  @Override
  public LayerCallbacks createRenderer() {
    return new ColorPipetteOverlay(getStateHandler());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only enumClass is written. Position, colors, bitmaps and locks start fresh after
    // unparcelling.
    dest.writeSerializable(this.enumClass);
  }

  @Override
  public void onValueChanged(Enum sendObject) {
    // The sample is copied only while this state is focused. Otherwise it is dropped and no COLOR
    // event is sent.
    if (isFocused()) {
      selectedColor = currentColor;
      dispatchEvent(PipetteEvent.COLOR);
    }
  }

  public enum PipetteEvent {
    STATE_REVERTED,
    POSITION,
    COLOR,
    SMOOTH_COLOR
  }

  public ColorPipetteState(Parcel in) {
    super(in);
    DelayedEnumNotifier<Enum> colorSampler = new DelayedEnumNotifier<>(null);
    colorSampler.listeners.add(this);
    this.colorSampler = colorSampler;
  }
}
