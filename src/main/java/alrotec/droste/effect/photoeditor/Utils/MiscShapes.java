package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Misc" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class MiscShapes {

    public static ShapeCategory create() {
        // A new category with the same three paths on every call.
        return new ShapeCategory("Misc", 0,
                ShapePath.regular(7, 0.5f, 0.0f),
                ShapePath.regular(9, 0.5f, 0.0f),
                ShapePath.regular(10, 1.0f, 0.0f));
    }
}
