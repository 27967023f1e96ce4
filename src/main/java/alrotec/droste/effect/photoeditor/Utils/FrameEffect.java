package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class FrameEffect extends BaseEffect {

	private RoundCornerEffect roundCorner;

	private ShapeCutoutEffect cutoutEffect;

	public FrameEffect() {
		effectType = EffectType.Frame;

		rangedParams[0] = new EffectParam("Horizontal", "%", 10, 1, 100);

		rangedParams[1] = new EffectParam("Vertical", "%", 10, 1, 100);

		rangedParams[2] = new OpacityParameter();

		boolParams[0] = new BoolOption("Vertical = Horizontal", Boolean.TRUE);

		listParams[0] = new CategoryParameter("Shape", 0, new String[]{"Oval", "Rounded", "Heart", "Square"}, false);

		roundCorner = new RoundCornerEffect(EffectType.RoundCorner);

		roundCorner.rangedParams[0].setValue(25);

		cutoutEffect = new ShapeCutoutEffect();
	}

	/**
	 * Returns srcImg itself when the linked option is off or no effect is given, so callers must
	 * not recycle both.
	 */
	public Bitmap applyFrame(Bitmap srcImg, BaseEffect effect)
	{
		if (srcImg == null)
			return null;

		restart:
		while (true) {
			Bitmap result = srcImg;

			while (boolParams[0].checked) {
				try {
					int width, height, x, y;
					int horizontal, border;

					width = srcImg.getWidth();
					height = srcImg.getHeight();

					horizontal = rangedParams[0].getValue();

					// Border width is a percentage of image width; 10% of 1000 px adds 100 px on
					// each side.
					border = width * horizontal / 100;

					if (boolParams[0].checked) {
						x = (width + border * 2);
						y = (height + border * 2);

						Point size = new Point(x, y);

						int maxSize = DeviceLimits.getFullCacheSize();

						// A framed size past the device's maximum bitmap size is scaled down to
						// fit it.
						size = BitmapUtils.fitSize(size.x, size.y);
						if ((size.x <= maxSize) && (size.y <= maxSize)) {

							Bitmap blank = BitmapUtils.createBitmap(size.x, size.y, Color.WHITE, false);

							if (effect != null) {
								Bitmap frame = effect.applyEffect(blank);

								BitmapUtils.recycle(blank);

								int shape = listParams[0].getIndex();

								cutoutEffect.setCategory(0);
								cutoutEffect.onRelease(0);

								result = cutoutEffect.applyEffect(srcImg);

								Canvas canvas = new Canvas(frame);

								Paint paint = new Paint();
								paint.setFilterBitmap(true);

								if (rangedParams[2].getValue() <= 100) {
									// Opacity 0-100 maps to paint alpha 0-255.
									paint.setAlpha(255 * rangedParams[2].getValue() / 100);

									width = frame.getWidth();
									height = frame.getHeight();

									// Inset is horizontal / (2*horizontal + 100) of the frame
									// width, e.g. 10% gives 10/120 of it.
									x = (width * horizontal / (horizontal + 100 + horizontal));
									y = x;

									if (boolParams[0].checked) {
										canvas.drawBitmap(result,
												new Rect(0, 0, result.getWidth(), result.getHeight()),
												new RectF(x, y, width - x, height - y),
												paint);

										BitmapUtils.recycle(result);

										// Rounded rounds the frame's corners. Oval, Heart and Square cut it
										// to the round outline of category 4, or to the heart or the
										// rectangle of category 0.
										if (shape == 1)
											return roundCorner.applyEffect(frame);

										cutoutEffect.setCategory(shape == 0 ? 4 : 0);
										cutoutEffect.onRelease(shape == 2 ? 3 : 0);

										return cutoutEffect.applyEffect(frame);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					return null;
				}
				// Without an effect to fill the frame nothing is framed.
				break;
			}
			return result;
		}
	}

	@Override
	public void randomizeAll(boolean option) {
		super.randomizeAll(option);
		randomizeRangedParamInRange(0, 5, 15);
		randomizeRangedParamInRange(1, 5, 15);
	}
}
