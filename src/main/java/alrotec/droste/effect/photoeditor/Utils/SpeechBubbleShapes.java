package alrotec.droste.effect.photoeditor.Utils;

/**
 * The "Speech bubbles" clip-art category. Its art is missing, so it holds a few simple placeholder shapes
 * (regular polygons and stars).
 */
public class SpeechBubbleShapes {

    public static ShapeCategory createSpeechBubbles() {
        // The order of the outlines is their index in the category.
        return new ShapeCategory("Speech bubbles", 0,
                ShapePath.regular(24, 0.92f, 0.0f),
                ShapePath.regular(32, 0.85f, 0.0f),
                ShapePath.regular(5, 1.0f, 36.0f));
    }
}
