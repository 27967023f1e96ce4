package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Beards" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class StickerCatalog {

    public static ShapeCategory buildBeardsCategory() {
        // The order of the outlines is their index in the category.
        return new ShapeCategory("Beards", 0,
                ShapePath.regular(3, 1.0f, 180.0f),
                ShapePath.regular(5, 1.0f, 180.0f),
                ShapePath.regular(6, 0.8f, 30.0f));
    }
}
