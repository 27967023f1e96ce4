/*
 * Turns an image into ink-style art by layering a desaturated, brightness-adjusted copy over a
 * four-colour gradient from an internal filter. processPixels runs the grayscale, contrast and
 * gradient filters in that order, and keeps the grayscale result as a mask that decides per pixel
 * which layer shows. The effect's four colour settings are copies of the gradient filter's
 * settings 1 to 4. They are pushed into the filter before each run, and randomizeAll randomizes
 * the filter and pulls its colours back.
 */
package alrotec.droste.effect.photoeditor.Utils;

public class UrbanInkEffect extends BaseEffect {
	private GrayscaleEffect desaturator = new GrayscaleEffect();
	private ContrastFilter smoother = new ContrastFilter();
	private FourColorGradientEffect contourFilter = new FourColorGradientEffect();

	public UrbanInkEffect() {
		this.effectType = BaseEffect.EffectType.UrbanInk;
		this.rangedParams[0] = new EffectParam("Threshold", 100, 0, 255);
		this.rangedParams[1] = new EffectParam("Brightness", 40, 0, 100);
		// These are copies rather than shared objects, so the two sets are kept in step only by
		// the copyFrom calls.
		this.extraIntParams[0] = this.contourFilter.extraIntParams[1].copy();
		this.extraIntParams[1] = this.contourFilter.extraIntParams[2].copy();
		this.extraIntParams[2] = this.contourFilter.extraIntParams[3].copy();
		this.extraIntParams[3] = this.contourFilter.extraIntParams[4].copy();
	}

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {
			int level = this.rangedParams[0].getValue();

			this.desaturator.boolParams[0].checked = true;
			this.desaturator.processPixels(pixels, w, h);

			// Copy kept as the darkness mask
			int[] darkMask = copyArray(pixels);

			// Maps the 0 to 100 setting onto 0.5 to 1.0; the default 40 gives 0.7.
			float brightnessVal = (100 + this.rangedParams[1].getValue()) / 200f;
			this.smoother.setBrightness(brightnessVal);
			this.smoother.processPixels(pixels, w, h);

			int[] edges = new int[w * h];
			this.contourFilter.extraIntParams[1].copyFrom(this.extraIntParams[0]);
			this.contourFilter.extraIntParams[2].copyFrom(this.extraIntParams[1]);
			this.contourFilter.extraIntParams[3].copyFrom(this.extraIntParams[2]);
			this.contourFilter.extraIntParams[4].copyFrom(this.extraIntParams[3]);
			// The gradient is drawn into a fresh buffer of the image size, separate from the
			// filtered pixels.
			this.contourFilter.processPixels(edges, w, h);

			// Below the threshold take the contour colour, above it keep the filtered pixel, blending over 16 levels
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int idx = y * w + x;
					int pixel = pixels[idx];
					int rr = (pixel >> 16) & 0xFF;
					int gg = (pixel >> 8) & 0xFF;
					int bb = pixel & 0xFF;
					int edgePixel = edges[idx];
					int er = (edgePixel >> 16) & 0xFF;
					int eg = (edgePixel >> 8) & 0xFF;
					int eb = edgePixel & 0xFF;

					// This is 255 minus the mask's low byte (its blue channel): blue 200 gives 55.
					int darkness = (255 - darkMask[idx]) & 0xFF;

					// Lighter pixels take the gradient colour. With level 100, darkness 108 gives
					// t 8 and an even mix, and from 116 up the filtered pixel is kept. Alpha
					// always comes from the filtered pixel.
					if (darkness < level) {
						pixels[idx] = pixel & 0xFF000000 | (er << 16) | (eg << 8) | eb;
					} else if (darkness < level + 16) {
						int t = darkness - level;
						int it = 16 - t;
						rr = (er * it + rr * t) / 16;
						gg = (eg * it + gg * t) / 16;
						bb = (eb * it + bb * t) / 16;
						pixels[idx] = pixel & 0xFF000000 | (rr << 16) | (gg << 8) | bb;
					} else {
						pixels[idx] = pixel & 0xFF000000 | (rr << 16) | (gg << 8) | bb;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	@Override
	public void randomizeAll(boolean option) {
		this.contourFilter.randomizeAll(option);
		this.extraIntParams[0].copyFrom(this.contourFilter.extraIntParams[1]);
		this.extraIntParams[1].copyFrom(this.contourFilter.extraIntParams[2]);
		this.extraIntParams[2].copyFrom(this.contourFilter.extraIntParams[3]);
		this.extraIntParams[3].copyFrom(this.contourFilter.extraIntParams[4]);
	}
}
