/*
 * Draws the layer list onto the previous operation's image. doOperation takes the previous bitmap
 * for a copy of the marker and wraps it in a Canvas shifted and clipped to the marker's bounds. It
 * then walks the layers: for each renderer that is ExtendedLayerCallbacks, a BitmapRenderer may
 * return a replacement bitmap, and a CanvasRenderer draws onto the canvas. createTransformMatrix
 * builds a rotation with an optional horizontal flip about a rect's centre, and getResultRect maps
 * the crop rect through that same matrix.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.Keep;

import java.math.BigDecimal;
import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;

import app.layer.render.ExtendedLayerCallbacks;
import app.layer.render.BitmapRenderer;
import app.layer.render.CanvasRenderer;
import app.layer.render.LayerCallbacks;
import app.model.geometry.PooledRect;
import app.model.geometry.RectPool;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageResource;
import app.model.geometry.ImageSource2;
import app.model.geometry.TransformMarker;
import app.model.geometry.TransformState;
import app.model.geometry.PooledMatrix;
import app.state.events.Settings2;
import app.state.events.LayerSettingsList;
import app.operation.image.OperationChain;

public class LayerOperation extends Operation {

  @Keep
  public LayerOperation() {
    super(LayerListSettings.class);
  }

  /**
   * Rotates about the rect's centre, then mirrors horizontally about the same centre when
   * horizontalFlip is set; the matrix comes from PooledMatrix.
   */
  public final PooledMatrix createTransformMatrix(TransformSettings transform, Rect loadRect) {
    PooledMatrix matrix = PooledMatrix.obtain();

    float rotation = transform.getRotationDegrees();
    matrix.postRotate(rotation, loadRect.centerX(), loadRect.centerY());

    if (transform.horizontalFlip) {
      matrix.postScale(-1, 1, loadRect.centerX(), loadRect.centerY());
    }
    return matrix;
  }

  @Override
  public ImageSource2 doOperation(OperationChain operationChain,
      Settings2 settings, final TransformMarker textureRect) {

    LayerListSettings layerList = (LayerListSettings) settings;
    TransformState marker = (TransformState) textureRect;
    // Use the source to write it into
    ImageSource2 source = marker.getSource();
    // Layers are drawn onto the previous operation's bitmap for a copy of the marker, and that
    // bitmap then becomes this source's bitmap.
    ImageResource textureSource = requestSourceAnswer(operationChain, marker.copy());

    Rect loadRect = marker.getRoundedBounds();

    Bitmap bitmap = (((RenderBitmap) textureSource).bitmap);
    Canvas canvas = new Canvas(bitmap);

    canvas.save();
    // Translating by the bounds' top-left lets layers draw in image coordinates, and the clip
    // limits drawing to the requested bounds.
    canvas.translate(-loadRect.left, -loadRect.top);
    canvas.clipRect(loadRect);

    LayerSettingsList layerSettingsList = new LayerSettingsList(layerList);

    layerSettingsList.addAll(layerList.layers);

    int i = 0;
    // Both rects use the marker's effective scale; the transform is built around the previous
    // result's centre.
    Rect previousResultRect = getPreviousResultRect(operationChain, marker.getEffectiveScale());
    Rect resultRect = getResultRect(operationChain, marker.getEffectiveScale());
    PooledMatrix transform = createTransformMatrix(operationChain.getState(TransformSettings.class), previousResultRect);
    Iterator iterator = layerSettingsList.obtainIterator();
    while (iterator.hasNext()) {
      LayerCallbacks layer = ((LayerListSettings.LayerSettings) iterator.next()).getRenderer();

      int layerListSize = layerSettingsList.size();
      // Reports progress as the layer index out of the layer count, starting at 0.
      setLevelProgress(operationChain, 2, layerListSize, i++);
      // Only ExtendedLayerCallbacks renderers are drawn; other layers are skipped but still count
      // toward progress.
      if (layer instanceof ExtendedLayerCallbacks) {
        ExtendedLayerCallbacks extendedLayerCallbacks = (ExtendedLayerCallbacks) layer;

        Rect imgRect;
        Rect drawRect;
        // A layer being edited is placed against the previous result rect and other layers against
        // this operation's result rect; both draw into the loaded bounds.
        if (extendedLayerCallbacks.isEditing()) {
          imgRect = RectPool.obtain(previousResultRect);
          drawRect = RectPool.obtain(loadRect);
        } else {
          imgRect = RectPool.obtain(resultRect);
          drawRect = RectPool.obtain(loadRect);
        }

        if (extendedLayerCallbacks instanceof BitmapRenderer) {
          BitmapRenderer bitmapRenderer = (BitmapRenderer) extendedLayerCallbacks;
          // A BitmapRenderer returns the bitmap to carry forward, and that bitmap is the one
          // handed to the source at the end.
          bitmap = bitmapRenderer.transformBitmap(bitmap, imgRect, drawRect, transform);
        } else if (extendedLayerCallbacks instanceof CanvasRenderer) {
          CanvasRenderer canvasRenderer = (CanvasRenderer) extendedLayerCallbacks;
          canvasRenderer.drawTo(canvas, imgRect, drawRect, transform);
        }
        RectPool.recycle(imgRect);
        RectPool.recycle(drawRect);
      }
    }

    canvas.restore();
    // Detaches the bitmap from the canvas.
    canvas.setBitmap(null);

    ((RenderBitmap) source).setBitmap(bitmap);

    return source;
  }

  @Override
  public String getIdentifier() {
    return LayerOperation.class.getName();
  }

  @Override
  public boolean isReady(Settings2 settings) {
    LayerListSettings layerList = (LayerListSettings) settings;
    // Always ready; the layer list is not consulted.
    return true;
  }


  @Override
  public Rect getResultRect(OperationChain operationChain, float previewScale) {
    TransformSettings transform = operationChain.getState(TransformSettings.class);

    Rect previousResultRect = getPreviousResultRect(operationChain, previewScale);

    PooledMatrix realTransForm = createTransformMatrix(transform, previousResultRect);

    PooledRect rect = PooledRect.obtainPooled();
    // The crop rect from TransformSettings, mapped through the same rotation and flip and then
    // rounded, becomes the result rect. The pooled float rect is recycled after rounding.
    transform.computeCropRect(rect, previousResultRect);

    realTransForm.mapCenteredRect(rect, false);

    Rect rect2 = rect.round();
    rect.recycle();

    return rect2;
  }

  @Override
  public BigDecimal getEstimatedMemoryConsumptionFactor(final OperationChain operationChain,
      final Settings2 settings) {
    LayerListSettings layerListSettings = (LayerListSettings) settings;
    // Constant factor of 3, whatever the settings.
    return new BigDecimal("3");
  }
}
