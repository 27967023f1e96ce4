package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Comic" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class ComicShapes {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory createComicShapes() {
        return new ShapeCategory("Comic", 0,
                ShapePath.regular(12, 0.6f, 0.0f),
                ShapePath.regular(8, 0.5f, 0.0f),
                ShapePath.regular(14, 0.7f, 0.0f));
    }
}
