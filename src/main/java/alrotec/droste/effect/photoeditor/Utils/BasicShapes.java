package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Basic" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class BasicShapes {

    /**
     * Each call builds a new category and new shapes, so no instance is shared.
     */
    public static ShapeCategory create() {
        return new ShapeCategory("Basic", 0,
                ShapePath.regular(3, 1.0f, 0.0f),
                ShapePath.regular(4, 1.0f, 45.0f),
                ShapePath.regular(48, 1.0f, 0.0f));
    }
}
