package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Emoticons" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class EmoticonData {

    /**
     * Builds a new category on every call. The three shapes keep this order.
     */
    public static ShapeCategory createEmoticons() {
        return new ShapeCategory("Emoticons", 0,
                ShapePath.regular(36, 1.0f, 0.0f),
                ShapePath.regular(40, 0.95f, 0.0f),
                ShapePath.regular(7, 1.0f, 0.0f));
    }
}
