package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Stands the photo on a wet floor: its vertically flipped copy fades out under it, on an output
 * taller by Height percent of the photo. Opacity is the reflection's strength at the top.
 */
public class WetFloorReflectionEffect extends BaseEffect {
    public WetFloorReflectionEffect() {
        this.effectType = EffectType.WetFloorReflection;
        this.rangedParams[0] = new EffectParam("Height", "%", 50, 10, 100);
        this.rangedParams[1] = new OpacityParameter();
        this.boolParams[0] = new TransparentOption(false);
        this.extraIntParams[0] = new BackgroundColor();
    }

    @Override
    public Bitmap applyEffect(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Always at least one row. A 100-row photo at the default 50% gets 50 rows, on a
            // 150-row output.
            int reflectionHeight = Math.max(1, height * this.rangedParams[0].getValue() / 100);
            Bitmap result = BitmapUtils.createBitmap(width, height + reflectionHeight, this.extraIntParams[0].getColor(), this.boolParams[0].checked);
            TileReflectionEffect.drawReflected(new Canvas(result), bitmap, new Rect(0, 0, width, height), reflectionHeight, this.rangedParams[1].getValue(), this.extraIntParams[0].getColor(), this.boolParams[0].checked);
            return result;
        } catch (Exception e) {
            // Any failure, including a null bitmap, gives null instead of an image.
            return null;
        }
    }
}
