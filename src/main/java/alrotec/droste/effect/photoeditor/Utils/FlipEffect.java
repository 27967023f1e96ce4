package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;

/**
 * Mirrors the image (FlipHorizontal, FlipVertical) or turns it by a quarter (Rotate90 clockwise,
 * Rotate270 anticlockwise, which swap width and height) or a half turn (Rotate180). Other types
 * give an unchanged copy.
 */
public class FlipEffect extends BaseEffect {
    public FlipEffect(EffectType effectType) {
        this.effectType = effectType;
    }

    @Override
    public Bitmap applyEffect(Bitmap src) {
        if (src == null) {
            return null;
        }
        try {
            int w = src.getWidth();
            int h = src.getHeight();
            boolean turn = this.effectType == EffectType.Rotate90 || this.effectType == EffectType.Rotate270;
            // Rotate180 mirrors both axes with no transpose. Any type not listed sets none of the
            // three flags, so the pixels are copied unchanged.
            boolean mirrorX = this.effectType == EffectType.FlipHorizontal || this.effectType == EffectType.Rotate180 || this.effectType == EffectType.Rotate90;
            boolean mirrorY = this.effectType == EffectType.FlipVertical || this.effectType == EffectType.Rotate180 || this.effectType == EffectType.Rotate270;
            int[] pixels = new int[w * h];
            int[] out = new int[w * h];
            src.getPixels(pixels, 0, w, 0, 0, w, h);
            // A quarter turn transposes the image; mirroring the result then makes it clockwise
            // (Rotate90: new x = h-1-y) or anticlockwise (Rotate270: new y = w-1-x).
            int outW = turn ? h : w;
            int outH = turn ? w : h;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int tx = turn ? y : x;
                    int ty = turn ? x : y;
                    if (mirrorX) {
                        // Mirroring uses the output size, which differs from w and h after a turn.
                        // For example, in a 4x2 image under Rotate90, pixel (0,0) goes to (1,0),
                        // the top right.
                        tx = outW - 1 - tx;
                    }
                    if (mirrorY) {
                        ty = outH - 1 - ty;
                    }
                    out[ty * outW + tx] = pixels[y * w + x];
                }
            }
            // A new ARGB_8888 bitmap is always returned, even when no pixel moved.
            Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            result.setPixels(out, 0, outW, 0, 0, outW, outH);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
