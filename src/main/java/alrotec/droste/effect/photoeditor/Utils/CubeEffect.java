package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Rect;

/**
 * The Cube: the photo on the three visible faces of a cube (MapEffect's MapCube1) over the
 * background colour. "Same image on each face" puts the whole photo on every face, otherwise each
 * face shows its own quarter; "Square" uses the photo's centred square, otherwise the whole photo
 * squeezed to a square.
 */
public class CubeEffect extends MapEffect {
    public CubeEffect() {
        super(EffectType.MapCube1);
        this.effectType = EffectType.Cube;
        this.boolParams[0] = new BoolOption("Same image on each face", true);
        this.boolParams[1] = new SquareParameter(true);
        this.extraIntParams[0] = new BackgroundColor();
    }

    @Override
    public int[] processPixels(int[] pixels, int width, int height) {
        // With Square on, the texture is the photo's centred square. With it off, the whole frame
        // is used.
        Rect texture = this.boolParams[1].checked ? centredSquare(width, height) : new Rect(0, 0, width, height);
        // The face flag is the inverse of "Same image on each face": unchecked splits the texture
        // between the faces.
        return map(pixels, width, height, texture, !this.boolParams[0].checked, false, this.extraIntParams[0].getColor());
    }
}
