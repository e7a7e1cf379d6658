/*
 * Marker type for image sources, returned by TransformState.getSource and implemented by
 * RenderBitmap.
 */
package app.model.geometry;

public interface ImageSource2 {
}
