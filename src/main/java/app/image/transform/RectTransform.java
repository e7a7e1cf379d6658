/*
 * Converts between pixel coordinates and normalized coordinates relative to a rectangle, where 0
 * and 1 are its edges. Both point methods overwrite the first two array entries in place and
 * return the same array.
 */
package app.image.transform;

import android.graphics.Rect;

public class RectTransform {
    public double mapWidth;
    public double mapHeight;
    public double offsetX;
    public double offsetY;
    public double scale;

    public RectTransform(Rect bound) {
        mapWidth = bound.width();
        mapHeight = bound.height();
        scale = Math.min(mapWidth, mapHeight);
        offsetX = bound.left;
        offsetY = bound.top;
    }

    public float[] unmapPoints(float[] points) {
        points[0] = (float) ((points[0] - offsetX) / mapWidth);
        points[1] = (float) ((points[1] - offsetY) / mapHeight);
        return points;
    }

    public float[] mapPoints(float[] unmappedPoints) {
        unmappedPoints[0] = (float) mapX(unmappedPoints[0]);
        unmappedPoints[1] = (float) mapY(unmappedPoints[1]);
        return unmappedPoints;
    }

    /**
     * For bounds left 10 and width 200, x 0.5 maps to 0.5*200+10 = 110, and unmapPoints turns 110
     * back into 0.5.
     */
    public double mapX(double x) {
        return (x * mapWidth + offsetX);
    }

    public double mapY(double y) {
        return (y * mapHeight + offsetY);
    }

}
