/*
 * Hosts the camera preview inside a state-aware relative layout and turns changes in the singleton
 * CameraController and the OrientationManager into redraws. The constructor reads header and
 * footer view ids from styled attributes and claims the controller's single state-listener slot.
 * Attaching to and detaching from the window register and drop the orientation listener and
 * reclaim or release that slot. setPreview swaps in a Preview view and, in a posted runnable,
 * shifts it vertically by half the height difference between header and footer. pause and resume
 * drive the preview and the controller together, so a preview must be set before either is called.
 */
package ly.img.android.acs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import brivatix.core.SdkHelper;
import sdk.runtime.core.camera.CameraController;
import sdk.runtime.core.camera.config.CameraFacing;
import sdk.runtime.core.camera.config.FlashMode;
import app.model.geometry.PooledRect;
import app.state.events.StateHandler;
import editor.preview.base.StateRelativeLayout;
import sdk.runtime.core.common.editor.res.Styleable;
import sdk.runtime.core.common.orientation.OrientationManager;

public class CameraView extends StateRelativeLayout
    implements CameraController.OnStateChangeListener,
    OrientationManager.OrientationListener {
  /**
   * These paints are static, so every CameraView shares them; the static block below configures
   * them once.
   */
  public static final Paint overlayPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Rect tempRect = new Rect();

  static {
    overlayPaint.setColor(0xCC000000);
    overlayPaint.setStyle(Paint.Style.FILL);
    overlayPaint.setAntiAlias(true);

    strokePaint.setColor(0xFFFFFFFF);
    strokePaint.setStyle(Paint.Style.STROKE);
    float density = SdkHelper.getResources().getDisplayMetrics().density;
    // The stroke is 2 dp converted to pixels: at density 3.0 it is 6 px wide.
    strokePaint.setStrokeWidth(2 * density);
    strokePaint.setAntiAlias(true);
  }

  /**
   * The controller is a shared singleton with a single stateListener field, so the latest
   * CameraView or setOnStateChangeListener caller receives the state changes.
   */
  public final CameraController cameraController;

  public AssetConfig assetConfig;
  /**
   * These ids are resolved against the root view in setPreview, and they are -1 when the attribute
   * is absent.
   */
  public int headerId;
  public int footerId;
  public Preview preview;
  public View previewView;

  public CameraView(Context context) {
    this(context, null);
  }

  public CameraView(Context context,
                    AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CameraView(Context context,
                    AttributeSet attrs,
                    int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray typedArray =
        context.getTheme().obtainStyledAttributes(attrs, Styleable.CameraView, defStyleAttr, 0);


    headerId =
        typedArray.getResourceId(Styleable.CameraView_header, -1);
    footerId =
        typedArray.getResourceId(Styleable.CameraView_footer, -1);
    // The ids are copied out before the TypedArray is recycled.
    typedArray.recycle();


    cameraController = CameraController.getInstance();
    // Registers at construction; onAttachedToWindow re-registers only if the slot was cleared
    // meanwhile.
    cameraController.stateListener = this;

    // A ViewGroup skips its own drawing by default; clearing this flag lets the view draw.
    setWillNotDraw(false);
  }

  @Override
  public void onStateChanged(CameraController.StateChange stateChange) {
    // Any controller state change just schedules a redraw.
    invalidate();
  }

  @Override
  public void detachState(StateHandler stateHandler) {
    this.assetConfig = null;
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (assetConfig == null) {
      return;
    }

    if (OrientationManager.orientation != OrientationManager.Orientation.PORTRAIT
        && OrientationManager.orientation != OrientationManager.Orientation.REVERSED_PORTRAIT) {
      return;
    }
  }

  public CameraFacing getCameraFacing() {
    return cameraController.facing.current;
  }

  public FlashMode getFlashMode() {
    return cameraController.getFlashMode();
  }

  public Preview getPreview() {
    return preview;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The slot is reclaimed only if it is empty, so a listener set through
    // setOnStateChangeListener is kept.
    if (cameraController.stateListener == null) {
      cameraController.stateListener = this;
    }
    // In edit mode (layout preview tools) the orientation manager is left alone.
    if (!isInEditMode()) {
      OrientationManager.getInstance().addListener(this);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The slot is cleared only if this view still owns it, so another view's listener stays in
    // place.
    if (cameraController.stateListener == this) {
      cameraController.stateListener = null;
    }
    if (!isInEditMode()) {
      OrientationManager.getInstance().removeListener(this);
    }
  }

  @Override
  public void onOrientationChanged(OrientationManager.Orientation orientation) {
    invalidate();
  }

  public void setOnStateChangeListener(CameraController.OnStateChangeListener listener) {
    cameraController.stateListener = listener;
  }

  /**
   * Does a full pause before switching the camera facing and resumes afterwards. It returns
   * whatever setFacing reports.
   */
  public CameraFacing setCameraFacing(CameraFacing facing) {
    pause(true);
    CameraFacing facingBack = cameraController.setFacing(facing);
    resume();
    return facingBack;
  }

  public void setPreview(final Preview preview) {
    // The preview is added as a child view, so it must be a View.
    if (!(preview instanceof View)) {
      throw new IllegalArgumentException("Preview must be a View");
    }
    // The old preview is removed now, but the new one is added only when the posted runnable runs.
    if (this.preview != null) {
      if (this.preview instanceof View) {
        removeView((View) this.preview);
      }
      this.preview = null;
    }
    // The runnable runs later on the UI thread, so the sizes and header and footer heights it
    // reads are the ones current at that time, not at this call.
    post(new Runnable() {
        @Override
        public void run() {
          CameraController.PreviewSize size = cameraController.getPreviewSize();
          // Without a preview size the bounds are the whole view. Otherwise the preview's height
          // is passed as the width and its width as the height when fitting into the view.
          RectF previewBounds = ((size == null) ? PooledRect
              .obtain(0, 0, getWidth(), getHeight()) : PooledRect
              .obtainFit((double) size.height, (double) size.width, (double) getWidth(), (double) getHeight()));
          // Index 0 places the preview beneath all other children.
          CameraView.this.addView(previewView = (View) preview, 0,
              new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT)
          );
          View rootView = getRootView();
          View footer = rootView.findViewById(footerId);
          View header = rootView.findViewById(headerId);
          int headerHeight = header != null ? header.getHeight() : 0;
          int footerHeight = footer != null ? footer.getHeight() : 0;
          // Shift the preview by half the height difference of header and footer.
          float translation = (headerHeight - footerHeight) / 2f;
          // For example, a 200 px header and a 100 px footer give a translation of 50, which is
          // applied only if the bounds top plus 50 stays at or above 0. With a 0 px header and a
          // 300 px footer the translation is -150, so a top of 0 gives no shift.
          if ((previewBounds.top + translation) >= 0) {
            previewView.setTranslationY(translation);
          }
        }
      });
    // The field is set immediately, before the runnable runs, so pause and resume act on the new
    // preview right away.
    this.preview = preview;
  }

  @Override
  public void attachState(StateHandler stateHandler) {
    this.assetConfig = stateHandler.getState(AssetConfig.class);
  }

  /**
   * Synchronized with resume, so a pause and a resume on the same view never overlap; preview must
   * be non-null.
   */
  public synchronized void pause(boolean isFullPause) {
    preview.pause();
    cameraController.pause(isFullPause);
  }

  public synchronized void resume() {
    preview.resume();
    cameraController.resume();
  }

  public interface Preview {
    void resume();

    void pause();
  }

  public interface ErrorListener {
    void onError(String errorMessage);

    void onError(Exception e);
  }
}
