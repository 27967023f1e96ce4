package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Builds a grid of glowing copies of one image on a white canvas, each tile tinted with its own
 * colour. The grid size and spacing come from ranged parameters, and sixteen colour slots cover
 * the largest 4 by 4 grid. applyEffect pads the image once, then reuses a single GlowEffect,
 * setting its colour before rendering each tile, so the set-then-apply order per tile matters.
 * Failures return null.
 */
public class NeonGlowTileEffect extends BaseEffect {

    private GlowEffect glowEffect = new GlowEffect(EffectType.NeonGlow);

    public NeonGlowTileEffect() {
        this.effectType = EffectType.NeonGlow2;
        this.rangedParams[0] = new EffectParam("Width", "BuildConfig.FLAVOR", 2, 1, 4);
        this.rangedParams[1] = new EffectParam("Height", "BuildConfig.FLAVOR", 2, 1, 4);
        this.rangedParams[2] = new EffectParam("Spacing", "%", 3, 0, 10);
        this.boolParams[0] = new BoolOption("Square", true);
        int count = 16;

        this.intParams = new ColorParam[count];

        // One random colour per slot; tile (x, y) reads slot y * cols + x, which stays below 16
        // while both dimensions are at most 4.
        for (int i = 0; i < count; ++i) {
            this.intParams[i] = new ColorParam(ColorUtils.randomColor(this.random));
        }

    }

    @Override
    public Bitmap applyEffect(Bitmap img) {
        if (img == null) {
            return null;
        } else {
            try {
                int cols = this.rangedParams[0].getValue();
                int rows = this.rangedParams[1].getValue();
                int spacing = this.rangedParams[2].getValue();
                boolean squash = this.boolParams[0].checked;
                Bitmap paddedImg = TableEffect.fitBitmap(img, cols, rows, spacing, squash);
                int w = paddedImg.getWidth();
                int h = paddedImg.getHeight();
                int offs = 0;

                // Gap size grows with the image: spacing 3 on a 400 by 400 padded image gives 3 *
                // 800 / 200 = 12 pixels.
                if (spacing > 0) {
                    offs = spacing * (w + h) / 200;
                }

                w += offs;
                h += offs;

                // Each cell is the tile plus one gap, and one extra gap is added so the last row
                // and column also get a margin; unfilled areas stay white.
                Bitmap outImg = BitmapUtils.createBitmap((w * cols) + offs, (h * rows) + offs, Color.WHITE, false);
                Canvas canvas = new Canvas(outImg);

                for (int y = 0; y < rows; ++y) {
                    for (int x = 0; x < cols; ++x) {
                        int color = this.intParams[(y * cols) + x].getValue();
                        // The shared glow instance must get this tile's colour before applyEffect,
                        // otherwise the previous tile's colour would be reused.
                        glowEffect.extraIntParams[0].setValue(color);

                        Bitmap result = glowEffect.applyEffect(paddedImg);
                        canvas.drawBitmap(result, (float) (x * w + offs), (float) (y * h + offs), null);
                        // Each rendered tile is released as soon as it is drawn, so only one
                        // intermediate tile is held at a time.
                        BitmapUtils.recycle(result);
                    }
                }

                paddedImg.recycle();
                return outImg;
            } catch (Exception ex) {
                return null;
            }
        }
    }

    @Override
    public void randomizeAll(boolean option) {
        int i = 0;
        int length = this.intParams.length;

        while (i < length) {
            this.intParams[i].setValue(ColorUtils.randomColor(this.random));
            i++;
        }
    }
}
