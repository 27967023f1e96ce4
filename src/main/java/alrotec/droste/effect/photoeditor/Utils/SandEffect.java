/*
 * Produces a sand texture from random colour noise around a chosen sand colour, optionally
 * rendered at reduced size, then enlarged, blurred and passed through an unsharp glow. For
 * SandsOfTime the texture is then shaded by an embossed copy of the image and mixed with the
 * source pixel by pixel, each pixel taking either source or sand colour by a brightness threshold.
 * Intermediate bitmaps are recycled once the next step has used them. boolParams[0] is Invert for
 * SandsOfTime and a smoothing option otherwise, and both renderSand and applyEffect read it.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class SandEffect extends BaseEffect {
    private BlurFilter blurFilter = new BlurFilter();

    private GlowEffect unsharpFilter = new GlowEffect(EffectType.UnsharpMask);

    /**
     * SandsOfTime gets Scale, Coverage and Relief; other types get only Scale, so the blend step
     * must not run for them.
     */
    public SandEffect(EffectType type) {
        this.effectType = type;
        if (type == EffectType.SandsOfTime) {
            this.rangedParams[0] = new EffectParam("Scale", "", 1, 1, 5);
            this.rangedParams[1] = new EffectParam("Coverage", "", 160, 0, 255);
            this.rangedParams[2] = new EffectParam("Relief", "", 60, 0, 100);
            this.boolParams[0] = new BoolOption("Invert", Boolean.valueOf(false));
            this.extraIntParams[0] = new ColorParam("Sand Color", Color.rgb(204, 180, 140));
            return;
        }
        this.rangedParams[0] = new EffectParam("Scale", "", 1, 1, 5);
        this.boolParams[0] = new SmoothSetting(true);
        this.extraIntParams[0] = new ColorParam("Sand Color", Color.rgb(204, 180, 140));
    }

    /**
     * Each output pixel gets its own random variation of the base colour in HSB: hue within -5 to
     * +5 of the base and saturation within -6 to +6 percentage points.
     */
    private Bitmap renderSand(Bitmap mainBitmap) {
        int i;
        int w = mainBitmap.getWidth();
        int h = mainBitmap.getHeight();
        int[] pix = new int[(w * h)];
        HsbColor baseHsb = ColorConverter.fromColor(this.extraIntParams[0].getColor());
        HsbColor hsb = new HsbColor();
        for (int y = 0; y < h; y++) {
            for (i = 0; i < w; i++) {
                hsb.setHue((float) ((baseHsb.getHue() - 5.0f) + ((float) this.random.nextInt(11))));
                hsb.setSaturation((float) ((((baseHsb.getSaturation() * 100.0f) - 6.0f) + ((float) this.random.nextInt(13))) / 100.0f));
                // Brightness bands by rnd: 0 to 1 (1%) brightens by up to half the base
                // brightness, 2 to 3 (1%) darkens by as much, 4 to 99 (48%) shifts by -5 to +3
                // points, 100 to 199 (50%) by -11 to +7 points. For base brightness 0.7 the rare
                // bands move it by 0 to 34 points.
                int rnd = this.random.nextInt(200);
                if (rnd < 2) {
                    // nextInt needs a bound of at least 1, so a sand colour darker than 0.02
                    // brightness uses 1.
                    hsb.setBrightness(((baseHsb.getBrightness() * 100.0f) + ((float) this.random.nextInt(Math.max(1, (int) (baseHsb.getBrightness() * 50.0f))))) / 100.0f);
                } else if (rnd < 4) {
                    hsb.setBrightness(((baseHsb.getBrightness() * 100.0f) - ((float) this.random.nextInt(Math.max(1, (int) (baseHsb.getBrightness() * 50.0f))))) / 100.0f);
                } else if (rnd < 100) {
                    hsb.setBrightness((((baseHsb.getBrightness() * 100.0f) - 5.0f) + ((float) this.random.nextInt(9))) / 100.0f);
                } else {
                    hsb.setBrightness((((baseHsb.getBrightness() * 100.0f) - 11.0f) + ((float) this.random.nextInt(19))) / 100.0f);
                }
                // When the flag is set, the input pixel's alpha byte goes into the colour
                // conversion, so the input's transparency carries over.
                if (this.boolParams[0].checked) {
                    pix[(y * w) + i] = ColorConverter.toColorWithAlpha(hsb, (mainBitmap.getPixel(i, y) >> 24) & 255);
                } else {
                    pix[(y * w) + i] = ColorConverter.toColor(hsb);
                }
            }
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap applyEffect(Bitmap mainBitmap) {
        Bitmap out;
        int w = mainBitmap.getWidth();
        int h = mainBitmap.getHeight();
        int scale = this.rangedParams[0].getValue();
        // Scale 1 renders noise at full size; a larger scale renders w/scale by h/scale grains, at
        // least 1 by 1, and enlarges them, so each grain covers about scale by scale pixels. For
        // 1000 by 800 at scale 3 the noise is 333 by 266.
        if (scale == 1) {
            out = renderSand(mainBitmap);
        } else {
            int pw = Math.max(1, w / scale);
            int ph = Math.max(1, h / scale);
            Bitmap mainBitmap2 = BitmapUtils.createBitmap(pw, ph, Color.WHITE, false);
            Bitmap rendered = renderSand(mainBitmap2);
            mainBitmap2.recycle();
            mainBitmap2 = BitmapUtils.scale(rendered, w, h);
            rendered.recycle();
            // The blur's radius param is set to 5 on every call; the unsharp glow gets the
            // original image as its second input only when boolParams[0] is set.
            this.blurFilter.rangedParams[0].setValue(5);
            rendered = this.blurFilter.applyEffect(mainBitmap2);
            mainBitmap2.recycle();
            out = this.unsharpFilter.applyGlow(rendered, this.boolParams[0].checked ? mainBitmap : null);
            rendered.recycle();
        }
        if (this.effectType != EffectType.SandsOfTime) {
            return out;
        }
        // Coverage is the threshold for the weighted grey value of each source pixel.
        int coverage = this.rangedParams[1].getValue();
        // Only the embossed copy's lowest byte is used below; all three pixel arrays are read with
        // out's width and height.
        Bitmap rippleBitmap = new EmbossEffect().applyEffect(mainBitmap);
        int outw = out.getWidth();
        int outh = out.getHeight();
        int[] sourcePixels = new int[(outw * outh)];
        int[] sandPixels = new int[(outw * outh)];
        int[] ripplePixels = new int[(outw * outh)];
        mainBitmap.getPixels(sourcePixels, 0, outw, 0, 0, outw, outh);
        out.getPixels(sandPixels, 0, outw, 0, 0, outw, outh);
        rippleBitmap.getPixels(ripplePixels, 0, outw, 0, 0, outw, outh);
        int ripple = this.rangedParams[2].getValue();
        boolean inverse = this.boolParams[0].checked;
        float[] multLookup = GrayscaleEffect.redWeights();
        float[] multLookup2 = GrayscaleEffect.greenWeights();
        float[] multLookup3 = GrayscaleEffect.blueWeights();
        for (int y = 0; y < outh; y++) {
            for (int x = 0; x < outw; x++) {
                int pos = (y * outw) + x;
                // Brightness B becomes (B(100 - R) + B·R·e/255)/75 for Relief R and emboss value
                // e. With R 60, e 255 gives 100B/75 ≈ 1.33B and e 0 gives 40B/75 ≈ 0.53B; R 0
                // gives 1.33B everywhere.
                HsbColor hsb = ColorConverter.fromColor(sandPixels[pos]);
                // the embossed image modulates the brightness of the sand
                hsb.setBrightness(((hsb.getBrightness() * (100 - ripple)) + (hsb.getBrightness() * ripple * (ripplePixels[pos] & 255) / 255.0f)) / 75.0f);
                int rippleColor = ColorConverter.toColor(hsb);
                int r = (sourcePixels[pos] >> 16) & 255;
                int g = (sourcePixels[pos] >> 8) & 255;
                int b = sourcePixels[pos] & 255;
                float mulR = multLookup[r];
                float mulG = multLookup2[g];
                float mulB = multLookup3[b];
                int alpha;
                // The weights come from GrayscaleEffect lookups indexed by channel value. A sum
                // below Coverage gives alpha 0, so the pixel takes the sand colour; otherwise
                // alpha 255 keeps the source colour, and Invert swaps the two.
                if (mulR + mulG + mulB < coverage) {
                    alpha = 0;
                } else {
                    alpha = 255;
                }
                if (inverse) {
                    alpha = 255 - alpha;
                }
                int alpha2 = 255 - alpha;
                int blue = ((rippleColor & 255) * alpha2 + b * alpha) / 255 & 255;
                // Each channel blends source and sand by alpha/255, which here is always 0 or 255,
                // and the source pixel's own alpha byte is kept.
                int alphaRed = (sourcePixels[pos] & 0xff000000) | ((r * alpha + ((rippleColor >> 16) & 255) * alpha2) / 255 << 16 & 0xff0000);
                sandPixels[pos] = ((g * alpha + alpha2 * ((rippleColor >> 8) & 255)) / 255 << 8 & 0xff00) | alphaRed | blue;
            }
        }
        rippleBitmap.recycle();
        out.recycle();
        return Bitmap.createBitmap(sandPixels, outw, outh, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void randomizeAll(boolean option) {
        super.randomizeAll(option);
        randomizeRangedParamInRange(0, 1, 3);
        this.extraIntParams[0].setColor(Color.rgb(204, 180, 140));
    }
}
