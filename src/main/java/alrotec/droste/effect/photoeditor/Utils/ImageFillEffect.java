/*
 * Scales the source to Size percent and paints it through a shifted bitmap paint that places one
 * tile at the centre, onto a new bitmap the source's size. Any exception gives null.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Fills the area with the image tiled: copies scaled to Size percent, one of them centred.
 */
public class ImageFillEffect extends BaseEffect {
    public ImageFillEffect() {
        this.effectType = EffectType.ImageFill;
        this.rangedParams[0] = new EffectParam("Size", "%", 25, 5, 100);
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            int size = this.rangedParams[0].getValue();
            // Max 1 keeps each tile side at least one pixel; at 25% a 1000x600 image gives a
            // 250x150 tile.
            Bitmap tile = BitmapUtils.scale(src, Math.max(1, width * size / 100), Math.max(1, height * size / 100));
            Bitmap result = BitmapUtils.createBitmap(width, height);
            // The shift (1000 - 250) / 2 = 375 puts one tile's left edge there, centring it
            // horizontally.
            new Canvas(result).drawPaint(PaintFactory.createShiftedBitmapPaint(tile, (width - tile.getWidth()) / 2, (height - tile.getHeight()) / 2));
            tile.recycle();
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
