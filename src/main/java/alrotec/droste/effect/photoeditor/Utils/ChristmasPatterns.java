package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Christmas" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class ChristmasPatterns {

    /**
     * Each call builds a new category and new shapes, so no instance is shared.
     */
    public static ShapeCategory getChristmasSet() {
        return new ShapeCategory("Christmas", 0,
                ShapePath.regular(5, 0.38f, 0.0f),
                ShapePath.regular(6, 0.5f, 0.0f),
                ShapePath.regular(3, 1.0f, 180.0f));
    }
}
