/*
 * Turns a photo into a blocky cube image. It crops the largest centred square whose side is a
 * whole multiple of the block count, pixelates it with tiles of that size, and passes the result
 * to a CubeEffect. The cube effect gets this effect's face and square options and its background
 * colour copied in on every run. The constructor switches off both of the tile effect's boolean
 * options.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class MinecraftEffect extends BaseEffect {
    private PixelateEffect tileEffect = new PixelateEffect(null);
    private CubeEffect faceEffect = new CubeEffect();

    public MinecraftEffect() {
        this.effectType = EffectType.Minecraft;
        this.rangedParams[0] = new EffectParam("Blocks", "BuildConfig.FLAVOR", 100, 2, 100);
        this.boolParams[0] = new BoolOption("Same image on each face", Boolean.valueOf(true));
        this.boolParams[1] = new SquareParameter(true);
        this.extraIntParams[0] = new BackgroundColor(Color.BLACK);
        this.tileEffect.boolParams[0].checked = false;
        this.tileEffect.boolParams[1].checked = false;
    }

    @Override
    public Bitmap applyEffect(Bitmap source) {
        if (source == null) {
            return null;
        }
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int tiles = this.rangedParams[0].getValue();
            // Copied on each call so the cube effect follows the current settings.
            this.faceEffect.boolParams[0].checked = this.boolParams[0].checked;
            this.faceEffect.boolParams[1].checked = this.boolParams[1].checked;
            this.faceEffect.extraIntParams[0].setColor(this.extraIntParams[0].getColor());
            int size = Math.min(width, height);
            // With the same image on each face, the side is capped at half the full cache size.
            // Otherwise the tile count is doubled.
            if (this.boolParams[0].checked) {
                if (size * 2 > DeviceLimits.getFullCacheSize()) {
                    size = DeviceLimits.getFullCacheSize() / 2;
                }
            } else {
                tiles *= 2;
            }
            // Example: 1000×700 with 32 tiles gives size 700, tileSize 21, size 672, and offsets x
            // 164, y 14.
            int tileSize = size / tiles;
            size = tileSize * tiles;
            int x = (width - size) / 2;
            int y = (height - size) / 2;
            // The size is 0 when the tiles outnumber the pixels of the shorter side; the method
            // then returns null.
            if (size > 0) {
                Bitmap croppedBitmap = BitmapUtils.crop(source, x, y, size, size);
                if (croppedBitmap == null) {
                    return null;
                }
                this.tileEffect.rangedParams[0].setValueClamped(tileSize, true);
                Bitmap smallBitmap = this.tileEffect.applyEffect(croppedBitmap);
                if (smallBitmap == null) {
                    return null;
                }
                // Intermediate bitmaps are recycled only after the next stage has produced its
                // output.
                croppedBitmap.recycle();
                croppedBitmap = this.faceEffect.applyEffect(smallBitmap);
                smallBitmap.recycle();
                return croppedBitmap;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        // Picks a block count from 4 to 32 in steps of 4.
        this.rangedParams[0].setValue((random.nextInt(8) * 4) + 4);
        this.boolParams[1].checked = true;
    }
}
