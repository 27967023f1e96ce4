/*
 * Paints concentric circles about the centre of a new bitmap the size of the source, and never
 * reads the source's own pixels. The constructor declares a count, two toggles and a foreground
 * and background colour, then calls randomizeAll at once, so the declared defaults for the toggles
 * and colours are overwritten before first use.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CirclesEffect extends BaseEffect {
	public CirclesEffect() {
		this.effectType = BaseEffect.EffectType.Circles;
		this.rangedParams[0] = new EffectParam( "Count", "BuildConfig.FLAVOR", 10, 2, 100);
		this.boolParams[0] = new BoolOption( "Fill", true);
		this.boolParams[1] = new BoolOption( "Random colors", false);
		this.extraIntParams[0] = new ForegroundColorSetting( -16777216);
		this.extraIntParams[1] = new BackgroundColor( -1);
		randomizeAll(true);
	}

	@Override
	public Bitmap applyEffect(Bitmap src) {
		try {
			int w = src.getWidth();
			int h = src.getHeight();
			boolean fill = this.boolParams[0].checked;
			boolean randomColors = this.boolParams[1].checked;
			Bitmap result = BitmapUtils.createBitmap(w, h, this.extraIntParams[1].getValue(), false);
			Canvas canvas = new Canvas(result);
			Paint foregroundPaint = PaintFactory.createFillPaint(this.extraIntParams[0].getValue(), true);
			Paint backgroundPaint = PaintFactory.createFillPaint(this.extraIntParams[1].getValue(), true);
			int count = this.rangedParams[0].getValue();
			// Filling uses half the diagonal so the outer circle reaches the corners; otherwise it
			// uses half the shorter side. For example, 200x100 without fill gives 50, and with
			// count 10 that means step 5 and radii 50, 45, ... 5.
			float maxRadius = fill ? ((float) Math.sqrt((w * w) + (h * h))) / 2.0f : (float) (Math.min(w, h) / 2);
			float step = maxRadius / count;
			// Largest radius first, so each smaller circle paints over the middle of the one
			// before.
			for (int i = count; i > 0; i--) {
				float r = i * step;
				if (randomColors) {
					foregroundPaint.setColor(ColorUtils.randomColor(random));
					canvas.drawCircle(w / 2, h / 2, r, foregroundPaint);
				} else {
					// Even i takes the foreground paint and odd i the background, so rings
					// alternate, and the outermost ring is foreground when count is even.
					canvas.drawCircle(w / 2, h / 2, r, i % 2 == 0 ? foregroundPaint : backgroundPaint);
				}
			}
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void randomizeAll(boolean option) {
		// Fill is on three times in four and random colours one time in four; in the remaining
		// quarter of draws the foreground leans dark and the background light.
		this.boolParams[0].checked = chance(75);
		this.boolParams[1].checked = chance(25);
		this.extraIntParams[0].setColor(chance(75) ? ColorUtils.randomColor(random) : ColorUtils.randomDarkColor(random));
		this.extraIntParams[1].setColor(chance(75) ? ColorUtils.randomColor(random) : ColorUtils.randomLightColor(random));
	}
}
