package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Decor" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class DecorShapes {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory create() {
        return new ShapeCategory("Decor", 0,
                ShapePath.regular(4, 0.4f, 0.0f),
                ShapePath.regular(4, 1.0f, 0.0f),
                ShapePath.regular(8, 0.7f, 0.0f));
    }
}
