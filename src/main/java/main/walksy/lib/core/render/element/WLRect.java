/*
 * Integer rectangle stored as left, top, width and height, with right and bottom derived;
 * transformMaxBounds gives the whole-pixel box around it after a pose that may rotate or scale.
 */
package main.walksy.lib.core.render.element;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public record WLRect(int left, int top, int width, int height) {

    public int right() {
        return left + width;
    }

    public int bottom() {
        return top + height;
    }

    /** The smallest whole-pixel rect holding the four corners transformed by the pose. */
    public WLRect transformMaxBounds(Matrix3x2f pose) {
        float minX = Float.POSITIVE_INFINITY, minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;
        // Corners 0 to 3 are (left, top), (right, top), (left, bottom) and (right, bottom).
        for (int corner = 0; corner < 4; corner++) {
            Vector2f point = pose.transformPosition(corner % 2 == 0 ? left : right(), corner < 2 ? top : bottom(), new Vector2f());
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        // The minimum is floored and the maximum ceiled, so partial pixels widen the box: x from
        // 1.5 to 10.2 gives left 1 and width 10.
        int x = (int) Math.floor(minX);
        int y = (int) Math.floor(minY);
        return new WLRect(x, y, (int) Math.ceil(maxX) - x, (int) Math.ceil(maxY) - y);
    }
}
