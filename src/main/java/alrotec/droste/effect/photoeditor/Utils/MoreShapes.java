package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "More" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class MoreShapes {

    /**
     * Builds a new category on every call. The shapes keep the order listed here.
     */
    public static ShapeCategory create() {
        return new ShapeCategory("More", 0,
                ShapePath.regular(3, 0.5f, 0.0f),
                ShapePath.regular(6, 0.3f, 0.0f),
                ShapePath.regular(16, 0.5f, 0.0f));
    }
}
