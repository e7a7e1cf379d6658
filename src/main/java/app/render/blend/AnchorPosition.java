package app.render.blend;

import android.graphics.RectF;

/**
 * A corner or edge middle of a rect, used to drag and to anchor rects.
 */
public enum AnchorPosition {
    TOP_LEFT, TOP, TOP_RIGHT, RIGHT, BOTTOM_RIGHT, BOTTOM, BOTTOM_LEFT, LEFT;

    public static final AnchorPosition[] CORNERS = {TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT};
    public static final AnchorPosition[] ALL = values();
    /** The positions a crop frame can be dragged at: corners and edge middles. */
    public static final AnchorPosition[] HANDLES = values();
    public static final AnchorPosition[] HANDLE_POSITIONS = HANDLES;

    /** The position across the rect: TOP_LEFT for BOTTOM_RIGHT, TOP for BOTTOM... */
    public AnchorPosition opposite() {
        return values()[(ordinal() + 4) % 8];
    }

    /**
     * The next corner clockwise (TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT); for an edge the
     * corner after it.
     */
    public AnchorPosition getNext() {
        return values()[((ordinal() / 2) * 2 + 2) % 8];
    }

    /**
     * The previous corner clockwise; for an edge the corner before it.
     */
    public AnchorPosition getPrevious() {
        return values()[(((ordinal() + 1) / 2) * 2 + 6) % 8];
    }


    /**
     * The position's index in the order the sprite layers' handle shapes are listed in:
     * TOP_LEFT, TOP, LEFT, RIGHT, BOTTOM, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT.
     */
    public int handleIndex() {
        switch (this) {
            case TOP_LEFT: return 0;
            case TOP: return 1;
            case LEFT: return 2;
            case RIGHT: return 3;
            case BOTTOM: return 4;
            case TOP_RIGHT: return 5;
            case BOTTOM_RIGHT: return 6;
            default: return 7;
        }
    }

    /** Same as pointOn (the names the sprite layers use). */
    public float[] getPoints(RectF rect) {
        return pointOn(rect);
    }

    public float[] pointFor(RectF rect) {
        return pointOn(rect);
    }

    /** This position's point {x, y} on the rect. */
    public float[] pointOn(RectF rect) {
        float x;
        float y;
        switch (this) {
            case TOP_LEFT: case LEFT: case BOTTOM_LEFT: x = rect.left; break;
            case TOP_RIGHT: case RIGHT: case BOTTOM_RIGHT: x = rect.right; break;
            default: x = rect.centerX();
        }
        switch (this) {
            case TOP_LEFT: case TOP: case TOP_RIGHT: y = rect.top; break;
            case BOTTOM_LEFT: case BOTTOM: case BOTTOM_RIGHT: y = rect.bottom; break;
            default: y = rect.centerY();
        }
        return new float[]{x, y};
    }
}
