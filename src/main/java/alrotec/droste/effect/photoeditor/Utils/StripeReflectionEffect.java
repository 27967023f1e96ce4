/*
 * Builds an image twice as tall as the effect rectangle. Angled bands in the color params fill the
 * top half and a second band layer fills the bottom half. Over these it draws two threshold
 * renderings of the source: one as is in the top half and one mirrored horizontally below it. The
 * shared ThresholdFilter field is reconfigured on every call with this effect's threshold and a
 * background color, so the threshold, first option and background that callers set on it are
 * overwritten.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class StripeReflectionEffect extends BaseEffect {

	public ThresholdFilter effect = new ThresholdFilter();

	public StripeReflectionEffect() {
		effectType = EffectType.BrooklynBridge1;

		rangedParams[0] = new ThresholdParameter();

		intParams = new ColorParam[5];
		intParams[0] = new ColorParam(0, 0, 128);
		intParams[1] = new ColorParam(192, 0, 0);
		intParams[2] = new ColorParam(255, 0, 128);
		intParams[3] = new ColorParam(255, 255, 96);
		intParams[4] = new ColorParam(0, 128, 255);

		this.effect.boolParams[1].checked = true;
	}

	@Override
	public Bitmap applyEffect(Bitmap original) {
		try {
			int width, height;

			Bitmap srcForProcessing = original;

			if (this.requiresConversion(original))
				srcForProcessing = BitmapUtils.copy(original);

			Rect rect = getEffectRect(srcForProcessing);

			width = rect.width();
			height = rect.height();

			// The output is width by 2*height of the effect rectangle, not of the whole image, and
			// all three layers start filled with the second color.
			Bitmap topBmp = BitmapUtils.createBitmap(width, height * 2, intParams[1].getValue(), false);

			Bitmap staircase = BitmapUtils.createBitmap(width, height, intParams[1].getValue(), false);

			Bitmap lower = BitmapUtils.createBitmap(width, height, intParams[1].getValue(), false);

			Paint staircaseP = new Paint();
			staircaseP.setStyle(Paint.Style.FILL);
			staircaseP.setColor(intParams[3].getValue());
			staircaseP.setAntiAlias(true);

			Canvas canvas = new Canvas(staircase);
			// Offsets scale with the rectangle on a base of 270, e.g. at width 270 the bands start
			// 18 px in and span 242 px. The translate moves the origin to the bottom edge, so the
			// -86 degree turn stands the bar nearly upright.
			canvas.translate((width * 18) / 270, (height * 2) / 2);
			canvas.rotate(-86.0f);
			canvas.drawRect(new Rect(0, 0, (height * 2 * 117) / 270, (width * 242) / 270), staircaseP);

			canvas = new Canvas(lower);
			staircaseP.setColor(intParams[2].getValue());
			canvas.translate((width * 18) / 270, 0);
			canvas.rotate(4.0f);
			canvas.drawRect(new Rect(0, 0, (width * 242) / 270, height * 2), staircaseP);

			canvas = new Canvas(lower);
			canvas.translate((width * 18) / 270, 0);
			canvas.rotate(-86.0f);
			canvas.drawRect(new Rect(0, 0, (height * 2), (width * 242) / 270), staircaseP);

			canvas = new Canvas(lower);
			staircaseP.setAntiAlias(false);
			staircaseP.setColor(intParams[4].getValue());
			// (height * 2) / 2 + 1 equals height + 1, so this rectangle covers the full height of
			// lower between 18/270 and 228/270 of the width.
			canvas.drawRect(new Rect((width * 18) / 270,
					0,
					((width * 210) / 270) + ((width * 18) / 270),
					(height * 2) / 2 + 1), staircaseP);

			// canvas targets topBmp from here on, and the strip draws below reuse it.
			canvas = new Canvas(topBmp);
			canvas.drawBitmap(staircase, 0, 0, null);
			canvas.drawBitmap(lower, 0, staircase.getHeight(), null);

			BitmapUtils.recycle(staircase);
			BitmapUtils.recycle(lower);

			effect.rangedParams[0].setValue(this.rangedParams[0].getValue());
			effect.boolParams[0].checked = false;
			effect.extraIntParams[0].setColor(intParams[0].getValue());

			Bitmap firstStrips = effect.applyEffect(srcForProcessing);
			Bitmap lowerStrips = BitmapUtils.crop(firstStrips, rect);

			BitmapUtils.recycle(firstStrips);

			effect.boolParams[0].checked = false;
			effect.extraIntParams[0].setColor(intParams[2].getValue());

			Bitmap secondStrips = effect.applyEffect(srcForProcessing);
			Bitmap upperStrips = BitmapUtils.crop(secondStrips, rect);

			BitmapUtils.recycle(secondStrips);

			// The second strip copy is mirrored before it is placed in the bottom half
			Bitmap flippedStrips = new FlipEffect(EffectType.FlipHorizontal).applyEffect(upperStrips);
			BitmapUtils.recycle(upperStrips);

			// The strips are drawn after the bands, so they lie on top. Each strip is a rect-sized
			// crop that fills one half.
			canvas.drawBitmap(lowerStrips, 0, 0, staircaseP);
			BitmapUtils.recycle(lowerStrips);

			canvas.drawBitmap(flippedStrips, 0, flippedStrips.getHeight(), staircaseP);
			BitmapUtils.recycle(flippedStrips);

			return topBmp;

		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void randomizeAll(boolean option) {
		for (ColorParam param : intParams)
			param.setColor(ColorUtils.randomColor(random));

		this.intParams[0].setColor(ColorUtils.randomDarkColor(random));
		this.intParams[3].setColor(ColorUtils.randomLightColor(random));
	}
}
