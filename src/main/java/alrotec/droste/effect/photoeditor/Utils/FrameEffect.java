package alrotec.droste.effect.photoeditor.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class FrameEffect extends BaseEffect {

	private RoundCornerEffect roundCorner;

	private ShapeCutoutEffect shadowEffect;

	public FrameEffect() {
		effectType = EffectType.Frame;

		rangedParams[0] = new EffectParam("Horizontal", "%", 10, 1, 100);

		rangedParams[1] = new EffectParam("Vertical", "%", 10, 1, 100);

		rangedParams[2] = new OpacityParameter();

		boolParams[0] = new BoolOption("Vertical = Horizontal", Boolean.TRUE);

		listParams[0] = new CategoryParameter("Shape", 0, new String[]{"Oval", "Rounded", "Heart", "Square"}, false);

		roundCorner = new RoundCornerEffect(EffectType.RoundCorner);

		roundCorner.rangedParams[0].setValue(25);

		shadowEffect = new ShapeCutoutEffect();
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
					int shadowWidth, shadowHeight, shadowX, shadowY;
					int mHorizontal, mVertical;

					shadowWidth = srcImg.getWidth();
					shadowHeight = srcImg.getHeight();

					mHorizontal = rangedParams[0].getValue();

					// Border width is a percentage of image width; 10% of 1000 px adds 100 px on
					// each side.
					mVertical = shadowWidth * mHorizontal / 100;

					if (boolParams[0].checked) {
						shadowX = (shadowWidth + mVertical * 2);
						shadowY = (shadowHeight + mVertical * 2);

						Point p = new Point(shadowX, shadowY);

						int maxsize = DeviceLimits.getFullCacheSize();

						// A framed size past the device's maximum bitmap size is scaled down to
						// fit it.
						p = BitmapUtils.fitSize(p.x, p.y);
						if ((p.x <= maxsize) && (p.y <= maxsize)) {

							Bitmap transparent = BitmapUtils.createBitmap(p.x, p.y, -1, false);

							if (effect != null) {
								Bitmap separator = effect.applyEffect(transparent);

								BitmapUtils.recycle(transparent);

								int shape = listParams[0].getIndex();

								shadowEffect.setCategory(0);
								shadowEffect.onRelease(0);

								result = shadowEffect.applyEffect(srcImg);

								Canvas tempCanvas = new Canvas(separator);

								Paint cutP = new Paint();
								cutP.setFilterBitmap(true);

								if (rangedParams[2].getValue() <= 100) {
									// Opacity 0-100 maps to paint alpha 0-255.
									cutP.setAlpha(255 * rangedParams[2].getValue() / 100);

									shadowWidth = separator.getWidth();
									shadowHeight = separator.getHeight();

									// Inset is mHorizontal / (2*mHorizontal + 100) of the frame
									// width, e.g. 10% gives 10/120 of it.
									shadowX = (shadowWidth * mHorizontal / (mHorizontal + 100 + mHorizontal));
									shadowY = shadowX;

									if (boolParams[0].checked) {
										tempCanvas.drawBitmap(result,
												new Rect(0, 0, result.getWidth(), result.getHeight()),
												new RectF(shadowX, shadowY, shadowWidth - shadowX, shadowHeight - shadowY),
												cutP);

										BitmapUtils.recycle(result);

										// Rounded rounds the frame's corners. Oval, Heart and Square cut it
										// to the round outline of category 4, or to the heart or the
										// rectangle of category 0.
										if (shape == 1)
											return roundCorner.applyEffect(separator);

										shadowEffect.setCategory(shape == 0 ? 4 : 0);
										shadowEffect.onRelease(shape == 2 ? 3 : 0);

										return shadowEffect.applyEffect(separator);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					String aux = "BuildConfig.FLAVOR" + e.toString();

					return null;
				}
				// Without an effect to fill the frame nothing is framed.
				break;
			}
			return result;
		}
	}

	@Override
	public void randomizeAll(boolean randomizeView) {
		super.randomizeAll(randomizeView);
		randomizeRangedParamInRange(0, 5, 15);
		randomizeRangedParamInRange(1, 5, 15);
	}
}
