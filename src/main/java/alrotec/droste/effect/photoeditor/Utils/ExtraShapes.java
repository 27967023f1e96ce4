package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Extra" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class ExtraShapes {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory create() {
        return new ShapeCategory("Extra", 0,
                ShapePath.regular(11, 1.0f, 0.0f),
                ShapePath.regular(11, 0.6f, 0.0f),
                ShapePath.regular(12, 1.0f, 15.0f));
    }
}
