/*
 * Darkens the image edges. It builds a quarter-size mask of black pixels whose alpha rises with
 * distance from the centre, blurs the mask and draws it stretched, with filtering, over a copy of
 * the image. It returns null on any failure.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class VignetteEffect extends BaseEffect {
	public VignetteEffect() {
		effectType = EffectType.Vignette;

		rangedParams[0] = new EffectParam("Size", "%", 50, 1, 100);
		rangedParams[1] = new OpacityParameter(75);
	}

	@Override
	public Bitmap applyEffect(Bitmap bmp) {
		try {
			int size = rangedParams[0].getValue();
			int opacity = rangedParams[1].getValue();

			int mathW = bmp.getWidth() / 4;
			int mathH = bmp.getHeight() / 4;
			int len = mathW * mathH;

			int[] buffer = new int[len];

			int alpha;

			// Example: 800x600 gives a 200x150 mask and maxDist 75. Size 50 leaves 37.5 untouched
			// around the centre and ramps over the remaining 37.5, so with opacity 75 a pixel at
			// distance 75 gets alpha 191.
			float maxDist = Math.min(mathW, mathH) / 2.0f;
			float removeLen = maxDist * (100 - size) / 100;
			float affectedLen = maxDist - removeLen;

			float centerX = mathW / 2;
			float centerY = mathH / 2;

			float dist;

			// Alpha grows with the distance beyond the untouched centre area
			for (int y = 0; y < mathH; y++) {
				for (int x = 0; x < mathW; x++) {
					dist = MathHelper.hypot(x - centerX, y - centerY);

					// Pixels within removeLen stay fully transparent, and the mask's RGB is always
					// zero, so only black is added.
					if ((dist > removeLen)) {
						if (opacity < 100)
							alpha = (int) ((dist - removeLen) * (255 * opacity) / affectedLen / 100);
						else
							alpha = (int) ((dist - removeLen) * 255 / affectedLen);

						// Corners lie beyond maxDist, so alpha is capped at 255 there.
						buffer[x + y * mathW] = Math.min(255, alpha) << 24 & 0xFF000000;
					} else
						buffer[x + y * mathW] = 0;
				}
			}

			// An image under 4 px on a side gives a zero mask dimension, which createBitmap
			// rejects, ending in the null return.
			Bitmap tempBmp = Bitmap.createBitmap(buffer, mathW, mathH, Bitmap.Config.ARGB_8888);
			Bitmap blurredBmp = new BlurFilter(true, 50).applyEffect(tempBmp);
			tempBmp.recycle();

			Bitmap finalBmp = BitmapUtils.copy(bmp);

			Canvas canvas = new Canvas(finalBmp);
			Paint p = new Paint();
			p.setFilterBitmap(true);
			canvas.drawBitmap(blurredBmp,
					new Rect(0, 0, mathW, mathH),
					new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
					p);

			blurredBmp.recycle();

			return finalBmp;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void randomizeAll(boolean option) {
		randomizeRangedParamInRange(0, 20, 80);
		randomizeRangedParamInRange(1, 50, 100);
	}
}
