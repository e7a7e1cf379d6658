package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Rect;
import android.os.Parcel;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;

/**
 * A layer placed freely on the image (text, sticker): it can be selected and edited, and it is
 * stored with the layer list.
 */
public abstract class SpriteLayerSettings<E extends Enum> extends LayerListSettings.LayerSettings<E> {

    public SpriteLayerSettings(Class<? extends Enum> enumClass) {
        super(enumClass);
    }

    public SpriteLayerSettings(Parcel in) {
        super(in);
    }

    /**
     * The most lines of text the sprite shows; null for no limit.
     */
    public Integer getMaxTextLines() {
        return null;
    }

    /**
     * The scale a new sprite starts with.
     */
    public float getDefaultScale() {
        return 1f;
    }

    /**
     * Not one of the list's static layers (as TextLayerSettings): the layer list's history keeps a
     * snapshot of the sprite, so a flip or colour change is a step undo reverts.
     */
    @Override
    public boolean isRenderable() {
        return false;
    }

    @Override
    public boolean isHistoryEnabled() {
        return true;
    }

    /**
     * Converts between the relative values of a sprite and absolute values within the given
     * bounds (the image rect): the centre relative to the bounds, the size relative to their
     * shorter side.
     */
    public abstract static class RelativeBounds {
        public final Rect bounds;

        protected RelativeBounds(Rect bounds) {
            this.bounds = bounds;
        }

        protected float toSize(double size) {
            return (float) size * Math.min(bounds.width(), bounds.height());
        }

        protected float toX(double positionX) {
            return bounds.left + ((float) positionX * bounds.width());
        }

        protected float toY(double positionY) {
            return bounds.top + ((float) positionY * bounds.height());
        }

        /** Sets the relative values from absolute ones; nothing changes for empty bounds. */
        public void updateFromScreen(float x, float y, float rotation, float size) {
            if (bounds.width() != 0 && bounds.height() != 0) {
                setTransform((x - bounds.left) / (double) bounds.width(),
                        (y - bounds.top) / (double) bounds.height(),
                        rotation,
                        size / (double) Math.min(bounds.width(), bounds.height()));
            }
        }

        /** Sets the sprite's relative centre, rotation and size. */
        protected abstract void setTransform(double positionX, double positionY, float rotation, double size);
    }
}
