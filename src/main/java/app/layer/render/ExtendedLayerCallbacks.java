/*
 * Adds an editing-state query to the base layer callback contract.
 */
package app.layer.render;

public interface ExtendedLayerCallbacks extends LayerCallbacks {

    boolean isEditing();
}
