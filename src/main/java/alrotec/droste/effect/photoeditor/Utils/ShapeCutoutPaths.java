package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Path;

/**
 * Outlines of the geometric ShapeType shapes for the shape effects.
 */
public class ShapeCutoutPaths {

    /**
     * The shape in the box at (x, y) of size width x height, inset by half the stroke sizes on
     * each side so that a stroked outline stays inside the box. It is null where ShapeGeometry
     * draws no outline (Pacman, the rounded rectangles).
     */
    public static Path buildCutoutPath(ShapeType shape, float x, float y, float width, float height, float strokeWidth, float strokeHeight) {
        // A 100 x 80 box with stroke 10 becomes a 90 x 70 shape at (x + 5, y + 5). A stroke wider
        // than the box leaves a size of 1.
        return ShapeGeometry.createPath(shape, x + strokeWidth / 2.0f, y + strokeHeight / 2.0f, Math.max(1.0f, width - strokeWidth), Math.max(1.0f, height - strokeHeight), false, false);
    }
}
